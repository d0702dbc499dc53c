/*
 * Base for lists filled by one asynchronous service call. Subclasses supply load and rows. On each
 * pull-down refresh it shows the loading state, calls load, then either replaces the list with the
 * converted rows or shows the error state.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.belnevia.msc.core.client.Callback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import github.chenupt.multiplemodel.ItemEntity;

/**
 * A list loaded whole from one service call on each refresh.
 */
public abstract class ServiceListFragment<T> extends BaseListFragment {

    protected abstract void load(Callback<List<T>> callback);

    protected abstract List<ItemEntity> rows(List<T> loaded);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListViews(view);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The loading state lasts for the whole call; either outcome below ends it and releases
        // the pull indicator.
        dynamicEmptyView.showLoading();
        load(new Callback<List<T>>() {
            @Override
            public void onComplete(List<T> loaded) {
                // The callback can arrive after the fragment has left its activity; a null
                // activity skips every view update.
                if (getActivity() != null) {
                    setData(rows(loaded), true);
                    dynamicEmptyView.showContent();
                    ServiceListFragment.this.refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onError(Exception ex) {
                dynamicEmptyView.showError();
                ServiceListFragment.this.refreshView.onRefreshComplete();
            }
        });
    }
}
