package unnamed;

import android.os.Bundle;
import android.view.View;

import com.belnevia.msc.core.client.Callback;
import com.belnevia.scc.api.internal.application.TApplication;
import com.belnevia.scc.api.open.application.OApplicationService;
import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * Applications from the application service: of a category (0: all), holding a keyword (null:
 * any), or only the user's. A row opens its application.
 */
public abstract class AppListFragment extends BaseListFragment {

    @Inject
    private OApplicationService.AsyncIface appService;

    long categoryId;
    String keyword;
    boolean mine;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListViews(view);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        dynamicEmptyView.showLoading();
        appService.listApplications(categoryId, keyword, mine, new Callback<List<TApplication>>() {
            @Override
            public void onComplete(List<TApplication> apps) {
                if (getActivity() != null) {
                    setData(adapterFactory.toAppItems(apps), true);
                    dynamicEmptyView.showContent();
                    AppListFragment.this.refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onError(Exception ex) {
                dynamicEmptyView.showError();
                AppListFragment.this.refreshView.onRefreshComplete();
            }
        });
    }
}
