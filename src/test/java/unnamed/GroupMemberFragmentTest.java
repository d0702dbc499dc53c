/*
 * Tests deleting and adding members of group 7 on the member screen. setUp starts
 * GroupMemberFragment_ with a group of three members, ids 2, 3 and 4. check() toggles a row,
 * confirm() answers the delete dialog, and serverGroup() reads the group back from
 * Screens.server(). Each test then compares the rows on screen, the confirm button, the server's
 * member map and, after a delete, the group saved through DbManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;

import com.belnevia.msc.core.client.Callback;
import com.belnevia.msc.openapi.gmessage.TGroup;
import com.belnevia.msc.openapi.type.TStatus;
import com.belnevia.sdk.android.AbsApplication;
import com.belnevia.sdk.db.DbManager;
import com.belnevia.wisedu.entity.Group;
import com.belnevia.wisedu.entity.Member;
import com.wisedu.hljdx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GroupMemberFragmentTest {

    private FragmentActivity activity;
    private GroupMemberFragment_ fragment;

    @Before
    public void setUp() throws Exception {
        Screens.useData(Screens.data());
        Screens.signIn();
        Bundle arguments = new Bundle();
        arguments.putSerializable("group", new Group(7, "班委",
                Arrays.asList(new Member(2, "李同学"), new Member(3, "陈同学"), new Member(4, "刘同学"))));
        activity = Screens.start(GroupMemberFragment_.class, arguments);
        fragment = Screens.fragment(activity);
    }

    /**
     * Taps the given child of the list inside refreshView, which toggles that member's selection.
     */
    private void check(int row) {
        Screens.tap(((AbsListView) fragment.refreshView.getRefreshableView()).getChildAt(row));
    }

    /**
     * Clicks confirm, presses the given button on the latest AlertDialog, then idles so the server
     * call and its callback finish.
     */
    private void confirm(int button) {
        fragment.confirmButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Screens.idle(0);
    }

    /**
     * Re-sends group 7 through createOrUpdateGroup and takes the group the server returns; the
     * one-element array lets the anonymous callback hand the result out.
     */
    private TGroup serverGroup() {
        final TGroup[] group = new TGroup[1];
        Screens.server().createOrUpdateGroup(new TGroup(7, "班委"), TStatus.ENABLED, new Callback<TGroup>() {
            @Override
            public void onComplete(TGroup result) {
                group[0] = result;
            }
        });
        Screens.idle(0);
        return group[0];
    }

    @Test
    public void checkedMembersAreDeletedAfterConfirming() {
        // Nothing is selected yet, so confirm starts disabled.
        assertEquals(3, Screens.rows(fragment));
        assertFalse(fragment.confirmButton.isEnabled());
        // Rows 0 and 1 are members 2 and 3; selecting them enables confirm.
        check(0);
        check(1);
        assertTrue(fragment.confirmButton.isEnabled());

        // Cancelling the dialog must change nothing on screen or on the server.
        confirm(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, Screens.rows(fragment));
        assertEquals(3, serverGroup().getMembers().size());

        confirm(AlertDialog.BUTTON_POSITIVE);
        // Only member 4 remains on the server and on screen; confirm is disabled again since the
        // selection is gone.
        assertEquals(Arrays.asList(4L), new ArrayList<Long>(serverGroup().getMembers().keySet()));
        assertEquals(1, Screens.rows(fragment));
        assertFalse(fragment.confirmButton.isEnabled());
        assertEquals(activity.getString(R.string.message_send_contact_delete_successfully), ShadowToast.getTextOfLatestToast());
        // The saved group in the local database is updated to the one remaining member.
        Group saved = new DbManager(activity).findAll(Group.class).get(0);
        assertEquals(1, saved.getMembers().size());
    }

    @Test
    public void aServerErrorKeepsTheSelection() {
        check(0);
        // Clearing the stored account makes the delete fail, and the rows, the one selected member
        // and the enabled button must all survive.
        AbsApplication.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE).edit().clear().commit();
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertEquals(3, Screens.rows(fragment));
        assertEquals(1, fragment.selectedMembers.size());
        assertTrue(fragment.confirmButton.isEnabled());
    }

    @Test
    public void membersPickedInAddModeJoinTheGroup() {
        // The add button starts a member picker in ADD mode, passed in the "arguments" bundle.
        activity.findViewById(R.id.add_btn).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("ADD", picker.getBundleExtra("arguments").getSerializable("mode").toString());

        // A cancelled picker result adds nothing.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        Screens.idle(0);
        assertEquals(3, Screens.rows(fragment));

        activity.findViewById(R.id.add_btn).performClick();
        picker = shadowOf(activity).getNextStartedActivity();
        // An OK result carrying members 5 and 6 under "selectMember" grows the group to five rows,
        // both on screen and on the server.
        Intent result = new Intent().putExtra("selectMember",
                new ArrayList<Member>(Arrays.asList(new Member(5, "D"), new Member(6, "E"))));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        Screens.idle(0);
        assertEquals(5, Screens.rows(fragment));
        assertEquals(5, serverGroup().getMembers().size());
        assertEquals(activity.getString(R.string.message_send_contact_add_successfully), ShadowToast.getTextOfLatestToast());
    }
}
