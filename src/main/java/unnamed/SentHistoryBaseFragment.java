package unnamed;

import android.os.Bundle;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.wisedu.hljdx.R;
import com.belnevia.msc.openapi.gmessage.TGMessagePage;
import com.belnevia.msc.openapi.gmessage.TGmessageService;
import com.belnevia.widget.titlebar.TitleBar;
import com.belnevia.wisedu.activity.v5.cache.CacheManager;

import org.androidannotations.annotations.UiThread;

/**
 * Pull-to-refresh list of sent messages, fetched 15 per page and paged by a cursor.
 */
public class SentHistoryBaseFragment extends BaseListFragment {



    @Override
    protected void setupLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_listview_history_sent, true);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        initAdapter();
    }

    @Override
    protected void stopRefreshing(boolean success) {
        pullToRefresh.setRefreshing(false);
    }

    @Override
    public void onPullDownRefresh(PullToRefreshBase refreshView) {
        super.onPullDownRefresh(refreshView);
        getData();
    }

    @Override
    public void onPullUpRefresh(PullToRefreshBase refreshView) {
        super.onPullUpRefresh(refreshView);
        loadNextPage();
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new MessageListAdapter(getActivity(), createDataSource());
    }

    @Override
    protected DataAdapter createDataSource() {
        return adapterFactory.createDataAdapter();
    }

    private void getData() {
        dynamicEmptyView.showLoading();
        loadFirstPage();
    }

    @UiThread
    public void loadFirstPage() {
        requestMessages(0);

    }

    /**
     * Continues from the cursor of the last non-empty page.
     */
    private void loadNextPage() {
        dynamicEmptyView.showLoading();
        requestMessages(cursor);
    }

    private void initAdapter() {
    }

    long cursor;
    @Inject
    private TGmessageService.AsyncIface messageService;

    CacheManager cacheManager;

    /**
     * Offset 0 replaces the list and turns loading-more back on; any other offset appends. The
     * page size 15 must match the check below.
     */
    private void requestMessages(final long offset) {
        messageService.queryHistoryMsg(offset, 15, new ApiCallback<TGMessagePage>() {
            @Override
            public void onComplete(TGMessagePage page) {
                handlePage(page);
            }

            @Override
            public void onError(Exception ex) {
                dynamicEmptyView.showError();
                pullToRefresh.onRefreshComplete();
            }

            public void handlePage(final TGMessagePage page) {
                // A result that arrives after the fragment is detached is ignored.
                if (getActivity() != null) {
                    if (offset == 0) {
                        pullToRefresh.setMore(true);
                        setItems(adapterFactory.toItems(page), true);
                    } else {
                        appendItems(adapterFactory.toItems(page));
                    }
                    dynamicEmptyView.showContent();
                    pullToRefresh.onRefreshComplete();

                    // An empty page leaves the cursor unchanged, so the next pull-up repeats the
                    // same offset. A page of 15 keeps loading-more on and a page of 7 turns it
                    // off, so a final full page costs one more empty request.
                    if (page.getSenderMessages().size() != 0) {
                        cursor = page.getCursor();
                    }
                    // 没有更多
                    if (page.getSenderMessages().size() < 15) {
                        pullToRefresh.setMore(false);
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
        getActivity().finish();
    }

}
