/*
 * Supplies the lifecycle wiring for the tab pager defined in OrganizeDetailActivity using
 * AndroidAnnotations view notification. In onCreate, before the base class runs, it loads the
 * three tab titles and two tab dimensions from resources, reads departId from the arguments, sets
 * helpers, and restores saved state. After the view is created it binds the pager and sliding tab
 * strip and calls afterViews. Saved state keeps userState and the loaded department.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wisedu.hljdx.R;
import com.belnevia.msc.openapi.activity.TActivityDepart;
import com.belnevia.widget.views.SlidingTabLayout;
import com.belnevia.wisedu.bean.Visitor_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrganizePagerFragment extends OrganizeDetailActivity implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Routes the listener registration made in init_ to this fragment's notifier, then
        // restores the previous notifier once super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Gives null when no content view is held, before creation or after destruction.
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
        // getActivity is attached during onCreate, so resources can be read here.
        Resources res = getActivity().getResources();
        // Titles are loaded before getTitles can be asked for them; their load order here differs
        // from the introduce, movement, news order getTitles returns.
        introduceTitle = res.getString(R.string.movement_organize_tab_introduce);
        newsTitle = res.getString(R.string.movement_organize_tab_news);
        movementTitle = res.getString(R.string.movement_organize_tab_movement);

        // getDimensionPixelSize rounds each dimension to whole pixels for the tab strip.
        tabHeight= res.getDimensionPixelSize(R.dimen.tab_height);
        tabIndicatorLength= res.getDimensionPixelSize(R.dimen.tab_selected_indicator_length);
        // departId is read here so getFragments can copy it into each tab's arguments.
        injectFragmentArguments_();
        userStateHelper = UserStateHelper.getInstance(getActivity());
        visitor = Visitor_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = (ViewPager) hasViews.findViewById(R.id.pager);
        slidingTabLayout = (SlidingTabLayout) hasViews.findViewById(R.id.sliding_tabs);
        // afterViews runs only after both the pager and the tab strip are assigned.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("departId")) {
            departId = arguments.getLong("departId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("userState", userState);
        // Keeping depart lets the share action work after recreation without waiting for a reload.
        outState.putSerializable("activityDepart", depart);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userState = savedInstanceState.getBoolean("userState");
            depart = (TActivityDepart) savedInstanceState.getSerializable("activityDepart");
        }
    }
}
