/*
 * Tests the discovery screen: its tabs, its category popup, the category screen a popup row opens,
 * and app search. setUp installs the fake data and signs in before every test. The open() helper
 * starts a captured intent as a real activity so the screen it leads to can be checked. Categories
 * reach the popup only after the delayed load; a later FindNewFragment shows them with no wait.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belnevia.wisedu.activity.theme.FragmentInstaniateActivity_;
import com.wisedu.hljdx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindNewFragmentTest {

    @Before
    public void setUp() throws Exception {
        Screens.useData(Screens.data());
        Screens.signIn();
    }

    /**
     * Returns the popup's text, one line per category.
     */
    private static String items(FindNewFragment fragment) {
        return Screens.text(fragment.categoryPopup.getContentView());
    }

    /**
     * Idles once after setup so the started screen has loaded its data before anything is
     * asserted.
     */
    private static FragmentActivity open(Intent intent) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentInstaniateActivity_.class, intent).setup().get();
        Screens.idle(0);
        return activity;
    }

    @Test
    public void myAppsThenMarketTabsAndCategoriesOpenTheirApps() {
        FragmentActivity activity = Screens.start(FindNewFragment.class, new Bundle());
        FindNewFragment fragment = Screens.fragment(activity);
        assertTrue(Screens.text(fragment.getView()).startsWith("发现\n分类\n搜索\n我的应用\n应用市场\n"));
        // Before the load finishes, the popup holds only its fixed first entry.
        assertEquals("全部\n", items(fragment));
        // After 600 ms the first child fragment is MyAppsFragment with 2 rows, the second tab has
        // 4 rows, and two categories have joined the popup.
        Screens.idle(600);
        AppListFragment mine = (AppListFragment) fragment.getChildFragmentManager().getFragments().get(0);
        assertTrue(mine instanceof MyAppsFragment);
        assertEquals(2, Screens.rows(mine));
        assertEquals(4, Screens.rows((AppListFragment) fragment.getChildFragmentManager().getFragments().get(1)));
        assertEquals("全部\n学习\n生活\n", items(fragment));

        ((LinearLayout) fragment.categoryPopup.getContentView()).getChildAt(2).performClick();
        // Child 2 is the third row, 生活, after 全部 and 学习; the screen it starts gets the category
        // name and id 2 in its "arguments" bundle.
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals("生活", category.getBundleExtra("arguments").getString("CategoryName"));
        assertEquals(2, category.getBundleExtra("arguments").getLong("CategoryId"));
        FragmentActivity apps = open(category);
        assertEquals("返回\n生活\n食堂\n校车\n", Screens.text(apps));

        // A new fragment, with no idle, already lists all categories, so they are kept from the
        // earlier load.
        FindNewFragment again = Screens.fragment(Screens.start(FindNewFragment.class, new Bundle()));
        assertEquals("全部\n学习\n生活\n", items(again));
    }

    @Test
    public void searchListsTheMatchingAppsOrTheEmptyView() {
        FragmentActivity activity = Screens.start(FindNewFragment.class, new Bundle());
        // The first right-hand button starts the search screen, opened below from the captured
        // intent.
        Screens.tap(activity.findViewById(R.id.right_btn_one));
        FragmentActivity search = open(shadowOf(activity).getNextStartedActivity());
        AppSearchFragment fragment = Screens.fragment(search);
        ((EditText) search.findViewById(R.id.search_content)).setText("图书");
        search.findViewById(R.id.search_action).performClick();
        Screens.idle(0);
        // 图书 matches exactly one app; a term that matches nothing leaves 0 rows and the empty
        // text.
        assertEquals(1, Screens.rows(fragment));
        assertTrue(Screens.text(search).contains("图书馆"));

        ((EditText) search.findViewById(R.id.search_content)).setText("无此应用");
        search.findViewById(R.id.search_action).performClick();
        Screens.idle(0);
        assertEquals(0, Screens.rows(fragment));
        assertTrue(Screens.text(search).contains("暂无数据"));
    }
}
