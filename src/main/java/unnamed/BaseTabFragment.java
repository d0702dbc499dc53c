/*
 * Tab screen: setupViews asks the subclass for tab titles and child fragments once. It feeds them
 * to a pager backed by the child fragment manager and attaches the sliding tab strip. Page changes
 * are forwarded to onTabSelected. The other hooks (onMenuItemClick, onDataLoaded) do nothing here
 * and are left for subclasses. touchMode only stores the flag a child sets.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.belnevia.widget.views.SlidingTabLayout;
import com.wisedu.hljdx.R;

/**
 * Tabs over a pager of child fragments, which see this fragment as their host.
 */
public abstract class BaseTabFragment extends AbsFragment {

    ViewPager viewPager;
    SlidingTabLayout slidingTabLayout;
    int tabHeight;
    int tabIndicatorLength;
    /** Whether the host takes touches: on while the current list sits at its top. */
    boolean touchMode = true;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_tab_pager, true);
    }

    public abstract String[] getTitles();

    public abstract Fragment[] getFragments();

    @Override
    protected void setupViews() {
        // The two arrays are read once and must be the same length, since getPageTitle indexes
        // titles by page position.
        final String[] titles = getTitles();
        final Fragment[] fragments = getFragments();
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager asks for a position's fragment only when the child fragment manager
                // does not already hold it.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Every page change is forwarded to onTabSelected, which does nothing unless a subclass
        // overrides it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });
        // tabHeight and tabIndicatorLength are 0 unless they were set before setupViews runs.
        slidingTabLayout.setViewPager(viewPager, tabHeight, tabIndicatorLength);
    }

    public void onTabSelected(int position) {
    }

    public void onMenuItemClick(int menuItemIndex) {
    }

    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    /**
     * A child hands on the data it loaded.
     */
    public void onDataLoaded(Object data) {
    }
}
