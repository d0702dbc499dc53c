package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.wisedu.hljdx.R;
import com.belnevia.msc.openapi.activity.TActivityQuery;
import com.belnevia.widget.views.DynamicEmptyView;
import com.belnevia.wisedu.application.LauncherApplication_;
import com.belnevia.wisedu.bean.Page_;
import com.belnevia.wisedu.bean.Visitor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

/**
 * Search screen built on BaseFragment2 and wired through AndroidAnnotations view notification.
 * During onCreate, before the base class runs, it reads departId from the arguments, sets the
 * application, cache manager, adapter factory, visitor, user-state helper and page, and restores a
 * saved query and two lists. After the view is created it binds the empty view, the refresh list
 * and the search widgets, attaches the cancel, clear, search and keyboard-action handlers, and
 * then calls afterViews. checkAuthAndLoad is overridden so the inherited load runs later through a
 * main-thread handler.
 */
public final class SearchFragment extends BaseFragment2 implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so the listener registered in init_ is attached to it,
        // and restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null is returned while no content view is held.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Every dependency is assigned here, before super.onCreate runs.
        application = LauncherApplication_.getInstance();
        cacheManager = CacheManagerProvider.getInstance(getActivity());
        adapterFactory = AdapterFactory.getInstance(getActivity());
        visitor = Visitor_.getInstance_(getActivity());
        userStateHelper = UserStateHelper.getInstance(getActivity());
        // page holds the paging state that the inherited load code reads.
        page = Page_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dynamicEmptyView = (DynamicEmptyView) hasViews.findViewById(R.id.dynamicEmptyView);
        refreshView = (PullToRefreshAdapterViewBase) hasViews.findViewById(R.id.scroll);
        search_action = (ImageView) hasViews.findViewById(R.id.search_action);
        search_cancel = (TextView) hasViews.findViewById(R.id.search_cancel);
        search_content = (EditText) hasViews.findViewById(R.id.search_content);
        search_delete = (ImageView) hasViews.findViewById(R.id.search_delete);
        // Each click listener is attached only when its view exists in the layout.
        if (search_cancel != null)
            search_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchFragment.this.cancelSearch();
                }
            });
        if (search_delete != null)
            search_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchFragment.this.clearSearch();
                }
            });
        if (search_action != null)
            search_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchFragment.this.performSearch();
                }
            });

        if (search_content != null) {
            search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                    // Every editor action is forwarded with its id and reported as handled by
                    // returning true, whatever the action is.
                    SearchFragment.this.handleEditorAction(view, actionId);
                    return true;
                }
            });
        }
        // Called last so all view fields and listeners are in place.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("departId")) {
            // A missing bundle or key leaves departId unchanged.
            departId = arguments.getLong("departId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("userState", userState);
        // The query and both lists are stored as Serializable values; on restore they are cast
        // back, and a missing key gives null.
        outState.putSerializable("query", query);
        outState.putSerializable("extraList", extraList);
        // The key is "bakupList" both here and in the restore, so the two must change together.
        outState.putSerializable("bakupList", backupList);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userState = savedInstanceState.getBoolean("userState");
            query = (TActivityQuery) savedInstanceState.getSerializable("query");
            extraList = (ArrayList) savedInstanceState.getSerializable("extraList");
            // Raw ArrayList casts, so element types are not checked when the lists are restored.
            backupList = (ArrayList) savedInstanceState.getSerializable("bakupList");
        }
    }

    // Runs the inherited load on the main thread after a 500 ms delay
    @Override
    public void checkAuthAndLoad() {
        // Each call posts a new runnable, and none are removed, so two calls within 500 ms both
        // trigger a load.
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The qualified super reaches the base method from inside the Runnable; a plain
                // checkAuthAndLoad call would re-enter this override and post again.
                SearchFragment.super.checkAuthAndLoad();
            }
        }, 500L);
    }
}
