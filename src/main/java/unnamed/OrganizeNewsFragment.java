package unnamed;

import android.os.Bundle;
import android.view.View;

import com.belnevia.msc.core.client.Callback;
import com.belnevia.msc.openapi.activity.TActivityPublish;
import com.belnevia.msc.openapi.activity.TActivityService;
import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * The news of the department named by the argument "departId".
 */
public class OrganizeNewsFragment extends BaseListFragment {

    @Inject
    private TActivityService.AsyncIface activityService;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListViews(view);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        dynamicEmptyView.showLoading();
        activityService.queryDepartNews(getArguments().getLong("departId"), new Callback<List<TActivityPublish>>() {
            @Override
            public void onComplete(List<TActivityPublish> news) {
                if (getActivity() != null) {
                    setData(adapterFactory.toPublishItems(news), true);
                    dynamicEmptyView.showContent();
                    OrganizeNewsFragment.this.refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onError(Exception ex) {
                dynamicEmptyView.showError();
                OrganizeNewsFragment.this.refreshView.onRefreshComplete();
            }
        });
    }
}
