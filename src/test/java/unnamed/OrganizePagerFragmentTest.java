/*
 * Tests the department pager for department 42: its tabs, the favorite toggle, its news tab and
 * sharing. start() builds the "departId" arguments, starts OrganizePagerFragment and takes its
 * first child as the intro fragment. A guest only gets a sign-in toast from the favorite button.
 * An id absent from the data leaves depart null, so neither the favorite nor the share action does
 * anything.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.wisedu.hljdx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrganizePagerFragmentTest {

    private FragmentActivity activity;
    private OrganizePagerFragment pager;
    private OrganizeIntroduceFragment introduce;

    @Before
    public void setUp() throws Exception {
        Screens.useData(Screens.data());
    }

    private void start(long departId) {
        Bundle arguments = new Bundle();
        arguments.putLong("departId", departId);
        activity = Screens.start(OrganizePagerFragment.class, arguments);
        pager = Screens.fragment(activity);
        // The intro fragment is the first child of the pager.
        introduce = (OrganizeIntroduceFragment) pager.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void departmentTabsShowTheDetailAndShareIt() {
        Screens.signIn();
        start(42);
        String text = Screens.text(activity);
        assertTrue(text.startsWith("返回\n社团\n分享\n简介\n活动\n新闻\n"));
        assertTrue(text.contains("篮球社\n以球会友\n10\n校篮球社成立于2001年。\n微信\nhlju_basketball\n微博\n@篮球社\nQQ\n123456789\n"));

        // Favoriting raises the count from 10 to 11 and selects the button; the second click
        // undoes both.
        introduce.favorite.performClick();
        Screens.idle(0);
        assertEquals("11", introduce.favorite.getText().toString());
        assertTrue(introduce.favorite.isSelected());
        introduce.favorite.performClick();
        Screens.idle(0);
        assertEquals("10", introduce.favorite.getText().toString());
        assertFalse(introduce.favorite.isSelected());

        // Item 2 is the third tab, 新闻, which lists the department's news.
        pager.viewPager.setCurrentItem(2);
        Screens.idle(0);
        assertTrue(Screens.text(activity).contains("篮球社获得省赛冠军\n篮球社招新开始\n"));

        pager.onGoAction();
        // The share starts a chooser; the text is inside its wrapped EXTRA_INTENT and holds the
        // name, the intro, and a link ending in department id 42.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("篮球社\n校篮球社成立于2001年。\nhttp://localhost:8080/activity/club/42", shared);
    }

    @Test
    public void guestsArePromptedAndChangeNothing() {
        start(42);
        introduce.favorite.performClick();
        Screens.idle(0);
        // A guest gets the sign-in toast and the count stays at 10.
        assertEquals(activity.getString(R.string.visitor_sign_in_please), ShadowToast.getTextOfLatestToast());
        assertEquals("10", introduce.favorite.getText().toString());
    }

    @Test
    public void anUnknownDepartmentLeavesNothingToShare() {
        Screens.signIn();
        start(999);
        // Department 999 is not in the fake data, so depart stays null and the favorite count
        // shows empty.
        assertNull(pager.depart);
        Screens.tap(introduce.favorite);
        Screens.idle(0);
        assertEquals("", introduce.favorite.getText().toString());
        pager.onGoAction();
        // With no department loaded, the share action starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
