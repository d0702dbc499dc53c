/*
 * A pull-to-refresh list that builds its rows in showList: poster rows from extraList first, then
 * data rows from backupList, handed to the data source as one new list. setData replaces or
 * extends backupList, and showPosters replaces extraList. setupViews builds the adapter and shows
 * any rows the lists already hold. afterViews shows the quiet view to a guest and starts a refresh
 * for a signed-in user.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.belnevia.widget.views.DynamicEmptyView;
import com.belnevia.wisedu.bean.Visitor_;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.wisedu.hljdx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh list: posters (extraList) above the data rows (backupList), both kept across
 * recreation. Once the views are bound a guest sees the quiet view; a user's first load starts
 * through setRefreshing.
 */
public abstract class BaseListFragment extends AbsFragment implements PullToRefreshBase.OnRefreshListener2 {

    PullToRefreshAdapterViewBase refreshView;
    DynamicEmptyView dynamicEmptyView;
    AdapterFactory adapterFactory;
    /**
     * Both lists stay null until the first posters or data arrive, and setupViews reads null as
     * nothing to show.
     */
    ArrayList extraList;
    ArrayList backupList;

    private BaseListAdapter adapter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_listview, false);
    }

    /**
     * Binds the list views for a fragment with no generated class.
     */
    protected void bindListViews(View view) {
        // Sets the factory, visitor and views first, because the afterViews call below reads the
        // visitor and the empty view.
        adapterFactory = AdapterFactory.getInstance(getActivity());
        visitor = Visitor_.getInstance_(getActivity());
        refreshView = view.findViewById(R.id.scroll);
        dynamicEmptyView = view.findViewById(R.id.dynamicEmptyView);
        afterViews();
    }

    protected BaseListAdapter createAdapter() {
        return new BaseListAdapter(getActivity(), getDataSource());
    }

    protected DataAdapter getDataSource() {
        return adapterFactory.createDataAdapter();
    }

    @Override
    protected void setupViews() {
        adapter = createAdapter();
        refreshView.setAdapter(adapter);
        refreshView.setOnRefreshListener(this);
        dynamicEmptyView.setAdapter(adapter);
        // Shows rows kept from before again whenever the adapter is rebuilt.
        if (extraList != null || backupList != null)
            showList();
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        userState = !visitor.isGuest();
        // Passes true for a guest, so a guest gets the quiet view and a user starts a refresh.
        setLoadingState(!userState);
    }

    protected void setLoadingState(boolean guest) {
        if (guest) {
            dynamicEmptyView.showQuiet();
        } else {
            setRefreshing(true);
        }
    }

    /**
     * Starts a refresh, which calls onPullDownToRefresh.
     */
    protected void setRefreshing(boolean isRefresh) {
        refreshView.setRefreshing(isRefresh);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    public void setData(List items, boolean replace) {
        // The first call creates the list even when replace is false. For example, setData([a,b],
        // true) then appendData([c]) gives [a,b,c], and a later setData([d], true) gives [d].
        if (replace || backupList == null)
            backupList = new ArrayList();
        backupList.addAll(items);
        showList();
    }

    public void appendData(List items) {
        setData(items, false);
    }

    public void showPosters(List items) {
        // Copies the caller's list and replaces any earlier posters; the data rows are left as
        // they are.
        extraList = new ArrayList(items);
        showList();
    }

    public void notifyDataSetChanged() {
        // Needs setupViews to have built the adapter first.
        adapter.notifyDataSetChanged();
    }

    private void showList() {
        // Builds a new list each time, which the data source then keeps as its items; posters [p]
        // and rows [a,b] give [p,a,b].
        List all = new ArrayList();
        if (extraList != null)
            all.addAll(extraList);
        if (backupList != null)
            all.addAll(backupList);
        adapter.getDataAdapter().setItems(all);
    }
}
