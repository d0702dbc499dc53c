/*
 * Shows a paged practise list, with a poster header when departId is null. In that case setupViews
 * first shows cached posters and the cached list. A pull down shows loading, checks auth and
 * reloads from cursor 0, while a pull up continues from the cursor stored in page. A load at
 * cursor 0 without departId fetches posters first and starts the list query only when they arrive.
 * Cursor 0 results replace the list and are cached, later pages are appended, and a page shorter
 * than the page size turns load-more off.
 */
package unnamed;

import android.util.Log;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belnevia.msc.core.client.Callback;
import com.belnevia.msc.openapi.cposter.TCposter;
import com.belnevia.msc.openapi.cposter.TCposterService;
import com.belnevia.msc.openapi.practise.TPractisePage;
import com.belnevia.msc.openapi.practise.TPractiseService;
import com.belnevia.wisedu.activity.v5.cache.CacheManager;
import com.belnevia.wisedu.application.LauncherApplication;
import com.belnevia.wisedu.bean.Page;

import java.util.List;

import org.androidannotations.annotations.UiThread;

public class PractiseFragment extends ObservableListFragment {

    CacheManager cacheManager;

    LauncherApplication application;

    @Inject
    TCposterService.AsyncIface posterService;

    @Inject
    private TPractiseService.AsyncIface practiseService;

    Page page;

    /**
     * Null means the list is not tied to a department, which enables the poster header and the
     * cache.
     */
    Long departId;

    @Override
    protected void setupViews() {
        super.setupViews();
        Log.v("ddd","PractiseFragment departId:"+departId);
        // Cached data is shown only for the unscoped list.
        if (departId == null)
            loadCachedData();
    }

    @Override
    protected void setRefreshing(boolean isRefresh) {
        // Always passes false regardless of isRefresh.
        refreshView.setRefreshing(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Pull up continues from the stored cursor instead of restarting at 0.
        refreshFromCursor();
    }

    public void getData() {
        dynamicEmptyView.showLoading();
        checkAuthAndLoad();
    }

    /**
     * SearchFragment overrides this to run it after a delay.
     */
    @UiThread
    public void checkAuthAndLoad() {
        application.checkAuth(new LauncherApplication.AuthCallback() {
            @Override
            public void onAuthSuccessfull() {
                // A successful auth always restarts from cursor 0, which is a full reload.
                loadPage(0L);
            }

            @Override
            public void onAuthFailed() {
                // On auth failure no page request is made; the error view is shown and the pull
                // ends.
                dynamicEmptyView.showError();
                refreshView.onRefreshComplete();
            }
        });
    }

    private void refreshFromCursor() {
        dynamicEmptyView.showLoading();
        // page.getCursor is the value stored by the last increasePage call.
        loadPage(page.getCursor());
    }

    private void loadCachedData() {
        if (isDepartIdNull()) {
            // Posters are cached only for the unscoped list, so they are read only in that case.
            List<TCposter> posters = cacheManager.load(context, CacheManager.Cache.PRACTISE_POSTER, List.class);
            showPosters(adapterFactory.toPosterItems(posters));
        }

        TPractisePage practisePage = cacheManager.load(context, CacheManager.Cache.PRACTISE_LIST, TPractisePage.class);
        // When nothing is cached yet, the list is left as it is.
        if (practisePage != null)
            setData(adapterFactory.toPageItems(practisePage), true);
    }

    private void loadPage(final long cursor) {
        if (isDepartIdNull() && cursor == 0L) {
            // The list query starts only after posters arrive, so a poster failure means no list
            // request is made.
            posterService.loadPoster("practiseposter", -1, new Callback<List<TCposter>>() {
                public void handlePosters(List<TCposter> posters) {
                    // Results that reach a detached fragment are dropped.
                    if (PractiseFragment.this.getActivity() != null) {
                        showPosters(adapterFactory.toPosterItems(posters));
                        cacheManager.save(context, CacheManager.Cache.PRACTISE_POSTER, posters);
                        queryPage(cursor, null);
                    }
                }

                @Override
                public void onComplete(List<TCposter> result) {
                    handlePosters(result);
                }

                @Override
                public void onError(Exception e) {
                    dynamicEmptyView.showError();
                    refreshView.onRefreshComplete();
                }
            });
        } else {
            queryPage(cursor, null);
        }
    }

    public void queryPage(final long cursor, final String keyword) {
        practiseService.query(cursor, page.getPageSize(), keyword, new Callback<TPractisePage>() {
            public void handlePage(TPractisePage tPractisePage) {
                if (PractiseFragment.this.getActivity() != null) {
                    // Cursor 0 replaces the list, re-enables load-more and refreshes the cache;
                    // any other cursor appends.
                    if (cursor == 0L) {
                        refreshView.setMore(true);
                        setData(adapterFactory.toPageItems(tPractisePage), true);
                        cacheManager.save(context, CacheManager.Cache.PRACTISE_LIST, tPractisePage);
                    } else {
                        appendData(adapterFactory.toPageItems(tPractisePage));
                    }
                    dynamicEmptyView.showContent();
                    refreshView.onRefreshComplete();
                    LoadingUtil.dismiss();
                    // Stores the reply's cursor for the next pull up.
                    page.increasePage(tPractisePage.getCursor());
                    // Example: with a page size of 10 and 7 items returned, no further page
                    // exists, so load-more is turned off.
                    if (tPractisePage.getItems().size() < page.getPageSize()) {
                        refreshView.setMore(false);
                    }
                }
            }

            @Override
            public void onComplete(TPractisePage result) {
                handlePage(result);
            }

            @Override
            public void onError(Exception e) {
                // On error the existing items stay, and only the view and refresh state are reset.
                notifyDataSetChanged();
                dynamicEmptyView.showError();
                refreshView.onRefreshComplete();
                LoadingUtil.dismiss();
            }
        });
    }

    @Override
    protected DataAdapter getDataSource() {
        return adapterFactory.createDataAdapter();
    }

    protected boolean isDepartIdNull() {
        return departId == null;
    }
}
