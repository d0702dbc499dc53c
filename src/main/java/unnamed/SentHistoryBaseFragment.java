/*
 * Paged list of sent-message history. Pull-down shows loading and requests offset 0, replacing the
 * list. Pull-up requests from cursor and appends. Every request asks for 15 items. A non-empty
 * page moves cursor to the page's cursor, and a page shorter than 15 turns off loading more. An
 * error shows the error view and ends the refresh. The back action finishes the activity.
 */
package unnamed;

import android.os.Bundle;

import com.belnevia.msc.core.client.Callback;
import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.wisedu.hljdx.R;
import com.belnevia.msc.openapi.gmessage.TGMessagePage;
import com.belnevia.msc.openapi.gmessage.TGmessageService;
import com.belnevia.widget.titlebar.TitleBar;
import com.belnevia.wisedu.activity.v5.cache.CacheManager;

import org.androidannotations.annotations.UiThread;

public class SentHistoryBaseFragment extends BaseListFragment {



    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_listview_history_sent, true);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        initAdapter();
    }

    @Override
    protected void setRefreshing(boolean success) {
        // Ignores the success flag; it only stops the refresh indicator.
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
        loadNextPage();
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new MessageListAdapter(getActivity(), getDataSource());
    }

    @Override
    protected DataAdapter getDataSource() {
        return adapterFactory.createDataAdapter();
    }

    private void getData() {
        dynamicEmptyView.showLoading();
        loadFirstPage();
    }

    @UiThread
    public void loadFirstPage() {
        // Offset 0 tells handlePage to replace the list instead of appending.
        requestMessages(0);

    }

    private void loadNextPage() {
        dynamicEmptyView.showLoading();
        // Continues from the cursor of the last non-empty page.
        requestMessages(cursor);
    }

    private void initAdapter() {
    }

    /**
     * SentHistoryFragment saves and restores this under "timestampOffset".
     */
    long cursor;
    @Inject
    private TGmessageService.AsyncIface messageService;

    CacheManager cacheManager;

    private void requestMessages(final long offset) {
        // The page size 15 must match the "< 15" test in handlePage.
        messageService.queryHistoryMsg(offset, 15, new Callback<TGMessagePage>() {
            @Override
            public void onComplete(TGMessagePage page) {
                handlePage(page);
            }

            @Override
            public void onError(Exception ex) {
                dynamicEmptyView.showError();
                refreshView.onRefreshComplete();
            }

            public void handlePage(final TGMessagePage page) {
                // Skips all updates if the callback arrives after the fragment has left its
                // activity.
                if (getActivity() != null) {
                    if (offset == 0) {
                        // A first page turns loading more back on before the size check below can
                        // turn it off again.
                        refreshView.setMore(true);
                        setData(adapterFactory.toItems(page), true);
                    } else {
                        appendData(adapterFactory.toItems(page));
                    }
                    dynamicEmptyView.showContent();
                    refreshView.onRefreshComplete();

                    // An empty page keeps the old cursor, so the next pull-up repeats the same
                    // offset.
                    if (page.getSenderMessages().size() != 0) {
                        cursor = page.getCursor();
                    }
                    // 没有更多
                    if (page.getSenderMessages().size() < 15) {
                        // A page of 15 leaves loading more on, while a page of 7 turns it off.
                        refreshView.setMore(false);
                    }
                }
            }
        });
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setMode(3);
        titleBar.setTitleName(R.string.history_sent);
    }

    @Override
    public void onBackAction() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

}
