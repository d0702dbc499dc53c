/*
 * Concrete fragment that ties FindNewBaseFragment to its layout and resources. onCreate runs
 * initFields to load the strings, sizes and shared helpers, and to restore userState. onCreateView
 * keeps the root view so findViewById searches inside it. onViewCreated fires this fragment's
 * notifier, which calls onViewChanged. onViewChanged binds the views, attaches the search and
 * category click handlers, then calls afterViews. Category refreshes are posted to the main thread
 * 500 ms late.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wisedu.hljdx.R;
import com.belnevia.widget.views.SlidingTabLayout;
import com.belnevia.wisedu.bean.Visitor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindNewFragment extends FindNewBaseFragment implements
        HasViews, OnViewChangedListener {

    @Override
    public void refreshCategories() {
        // 延迟 500ms 再请求分类
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The base version runs through super after the delay; each call posts its own
                // Runnable, so two calls within 500 ms make two requests.
                FindNewFragment.super.refreshCategories();
            }
        }, 500);
    }

    private void restoreState(Bundle savedInstanceState_) {
        // On a first creation the bundle is null and userState keeps its default.
        if (savedInstanceState_ != null) {
            this.userState = savedInstanceState_
                    .getBoolean("userState");
        }
    }


    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // initFields runs before super.onCreate, so the fields are set before the base onCreate
        // runs. This fragment's notifier is current for both calls, and the previous one is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups outside that
        // span yield null.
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
        // Cleared before super so lookups during or after teardown return null.
        rootView = null;
        super.onDestroyView();
    }

    private void initFields(Bundle savedInstanceState_) {
        // Registers with the notifier that is current at this point, which onCreate has just set
        // to onViewChangedNotifier_, so notifyViewChanged in onViewCreated reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // getActivity must be non-null here; it is, because onCreate runs while the fragment is
        // attached.
        Resources r_ = this.getActivity()
                .getResources();
        this.marketTabName = r_
                .getString(R.string.tab_new_find_market);
        this.title = r_
                .getString(R.string.tab_new_find);
        this.myAppTabName = r_
                .getString(R.string.tab_new_find_my_app);
        this.tabIndicatorLength = r_
                .getDimensionPixelSize(R.dimen.tab_selected_indicator_length);
        this.tabHeight = r_.getDimensionPixelSize(R.dimen.tab_height);
        // Shared singletons: AppCategoryRegistry hands back the same instance to every caller.
        this.appCategoryRegistry = AppCategoryRegistry
                .getInstance(this.getActivity());
        this.visitor = Visitor_.getInstance_(this
                .getActivity());
        this.cacheManager = CacheManagerProvider
                .getInstance(getActivity());
        restoreState(savedInstanceState_);
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this as HasViews, so onViewChanged resolves ids through rootView.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.slidingTabLayout = (SlidingTabLayout) hasViews
                .findViewById(R.id.sliding_tabs);
        this.viewPager = (ViewPager) hasViews
                .findViewById(R.id.pager);
        this.categoryButton = (ImageView) hasViews
                .findViewById(R.id.right_btn_two);
        this.titleView = (TextView) hasViews
                .findViewById(R.id.find_new_title);
        this.searchButton = (ImageView) hasViews
                .findViewById(R.id.right_btn_one);
        this.titleBarLayout = (RelativeLayout) hasViews
                .findViewById(R.id.find_new_title_bar);

        // Null checks let a layout without these ids skip the click handlers instead of throwing
        // here.
        if (categoryButton != null) {
            categoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCategoryPopup();
                }
            });
        }


        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSearch();
                }
            });
        }

        // Runs only after every view field above is assigned.
        afterViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one restoreState reads.
        outState.putBoolean("userState", this.userState);
    }
}
