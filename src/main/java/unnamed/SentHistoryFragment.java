/*
 * Concrete fragment that ties SentHistoryBaseFragment to its layout. onCreate runs initFields
 * first, under this fragment's notifier, to set the adapter factory, visitor, registry and cache
 * manager and to restore saved state. onViewCreated fires the notifier, so onViewChanged binds the
 * empty view and the refresh list, then calls afterViews. Saved state keeps userState, the two
 * lists and the paging cursor, so a recreated screen resumes paging. First-page loads are posted
 * to the main thread 500 ms late.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.wisedu.hljdx.R;
import com.belnevia.widget.views.DynamicEmptyView;
import com.belnevia.wisedu.bean.Visitor_;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SentHistoryFragment extends SentHistoryBaseFragment implements
        HasViews, OnViewChangedListener {


    /**
     * The keys must match onSaveInstanceState exactly, including "bakupList" and
     * "timestampOffset".
     */
    private void restoreState(Bundle savedInstanceState_) {
        if (savedInstanceState_ != null) {
            this.userState = savedInstanceState_
                    .getBoolean("userState");
            // Stored as raw ArrayList objects through Serializable; the element type is not
            // checked.
            this.backupList = (ArrayList) savedInstanceState_
                    .getSerializable("bakupList");
            this.extraList = (ArrayList) savedInstanceState_
                    .getSerializable("extraList");
            // Restoring the cursor lets a pull-up after recreation continue from the last page
            // loaded.
            this.cursor = savedInstanceState_
                    .getLong("timestampOffset");
        }
    }

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler, so the delayed first-page load runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // initFields runs before super.onCreate, under this fragment's notifier; the previous one
        // is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null outside the span from onCreateView to onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container,
                savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so later lookups return null.
        rootView = null;
        super.onDestroyView();
    }

    private void initFields(Bundle savedInstanceState_) {
        // Registers with the notifier onCreate just made current, so onViewCreated's notify
        // reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDataSource and handlePage in the base class use adapterFactory, so it is set before
        // super.onCreate.
        this.adapterFactory = AdapterFactory
                .getInstance(this.getActivity());
        this.visitor = Visitor_.getInstance_(this
                .getActivity());
        this.appCategoryRegistry = AppCategoryRegistry
                .getInstance(this.getActivity());
        this.cacheManager = CacheManagerProvider
                .getInstance(this.getActivity());
        restoreState(savedInstanceState_);
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this as HasViews, so ids resolve through rootView.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.dynamicEmptyView = (DynamicEmptyView) hasViews
                .findViewById(R.id.dynamicEmptyView);
        this.refreshView = (PullToRefreshAdapterViewBase) hasViews
                .findViewById(R.id.scroll);

        // Runs only after both view fields are assigned.
        afterViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("userState", this.userState);
        outState.putSerializable("bakupList", this.backupList);
        outState.putSerializable("extraList", this.extraList);
        // The cursor is saved under "timestampOffset", the key restoreState reads.
        outState.putLong("timestampOffset", this.cursor);
    }

    @Override
    public void loadFirstPage() {
        // getData shows loading at once, but the request starts 500 ms later. Each call posts its
        // own Runnable, so two calls within that window make two requests.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SentHistoryFragment.super.loadFirstPage();
            }
        }, 500);
    }
}
