/*
 * Robolectric tests of the message-sending activity. setUp signs in, stores four members with ids
 * 3 to 6, starts the activity and waits until its recipients view has an adapter. Each test drives
 * the activity's actions and checks the toasts, the dialogs, the child activities it starts and
 * the form that reaches the server. answer plays out a started child activity and feeds its result
 * back.
 */
package com.belnevia.wisedu.activity.v5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belnevia.msc.openapi.gmessage.TGMsgForm;
import com.belnevia.msc.openapi.gmessage.TSubmitType;
import com.belnevia.sdk.db.DbManager;
import com.belnevia.sdk.model.guice.GuiceLoader;
import com.belnevia.wisedu.activity.theme.FragmentInstaniateActivity_;
import com.belnevia.wisedu.entity.Member;
import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wisedu.hljdx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.Screens;

@RunWith(RobolectricTestRunner.class)
public class MessageSendActivityTest {

    @Inject
    DbManager dbManager;
    private MessageSendActivity_ activity;

    @Before
    public void setUp() throws Exception {
        Screens.useData(Screens.data());
        Screens.signIn();
        // Injection fills dbManager, which the loop below uses.
        GuiceLoader.inject(this);
        // These ids and names reappear in the send test's expected member ids and receiver alias.
        for (Member member : Arrays.asList(new Member(3, "A"), new Member(4, "B"), new Member(5, "C"), new Member(6, "D")))
            dbManager.saveDeep(member, false);
        activity = Robolectric.buildActivity(MessageSendActivity_.class).setup().get();
        Screens.await(() -> activity.recipientsView.getAdapter() != null);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the started activity, lets it act, and hands its result back. */
    private void answer(Class<? extends Activity> type, java.util.function.Consumer<Activity> act) {
        // Takes the intent most recently started by the tested activity and checks that it targets
        // the expected class.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The child is built from that same intent, so it sees the extras it was started with.
        Activity other = Robolectric.buildActivity(type, started).setup().get();
        Screens.idle(0);
        act.accept(other);
        // The child's result code and intent go back to the tested activity as if the child had
        // finished.
        shadowOf(activity).receiveResult(started, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        Screens.idle(0);
    }

    @Test
    public void sendsTheFormToThePickedRecipients() throws Exception {
        // With nothing filled in, the first check to fail is the missing recipient.
        activity.onGoAction();
        assertEquals(activity.getString(R.string.message_send_receiver_please), toast());

        activity.findViewById(R.id.recipient_add).performClick();
        answer(FragmentInstaniateActivity_.class, picker -> {
            MessageContactFragment contacts = Screens.fragment((FragmentActivity) picker);
            // Every row of the contact list is tapped, then the picker's action hands the picked
            // members back.
            ListView list = ((PullToRefreshListView) contacts.getView().findViewById(R.id.scroll)).getRefreshableView();
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                Screens.tap(list.getChildAt(i));
            contacts.onGoAction();
        });
        // All four stored members are now recipients, so the next check to fail is the empty
        // content.
        assertEquals(4, activity.members.size());
        activity.onGoAction();
        assertEquals(activity.getString(R.string.message_send_content_please), toast());

        activity.contentEdit.setText("明天下午开会");
        // Turning on timed sending shows the time row and fills in a date text.
        activity.sendTimeSwitch.setChecked(true);
        assertEquals(View.VISIBLE, activity.timeContainer.getVisibility());
        assertFalse(activity.dateTimeText.getText().toString().isEmpty());

        activity.findViewById(R.id.add_link).performClick();
        answer(AddLinkActivity_.class, link -> {
            ((TextView) link.findViewById(R.id.link_desc)).setText("议程");
            ((TextView) link.findViewById(R.id.link_content)).setText("http://localhost/agenda");
            ((AddLinkActivity_) link).onGoAction();
        });

        // The image action opens a sheet, and its second option starts a content picker.
        activity.findViewById(R.id.add_image).performClick();
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(1).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File image = new File(activity.getCacheDir(), "picked.png");
        // A project drawable is copied into the cache and returned as the picked file's URI.
        Files.copy(new File("src/main/res/drawable/bt_detail.png").toPath(), image.toPath());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(1, activity.uploadFiles.size());

        // The time is read before sending so the form's send time can be compared with it.
        long sendTime = activity.sendTime;
        activity.onGoAction();
        // Sending runs asynchronously, so the test waits until the server holds a form and the
        // activity is finishing.
        Screens.await(() -> !Screens.server().getSentForms().isEmpty() && activity.isFinishing());
        TGMsgForm form = Screens.server().getSentForms().get(0);
        assertEquals("明天下午开会", form.getContent());
        // The form lists all four member ids, 3 to 6, in that order.
        assertEquals(Arrays.asList(3L, 4L, 5L, 6L), form.getMemberIds());
        // The alias names the first three recipients and the total count of four.
        assertEquals("A、 B、 C等4人", form.getReceiverAlias());
        assertEquals("http://localhost/agenda", form.getLink().getUrl());
        // Because timed sending was switched on earlier, the form is SEND_LATER with the captured
        // time.
        assertEquals(TSubmitType.SEND_LATER, form.getSendType());
        assertEquals(sendTime, form.getSendTime());
        assertEquals(Arrays.asList(1L), form.getImgs());
        // After sending, the success screen starts with all four members as an extra.
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageSuccessActivity_.class.getName(), success.getComponent().getClassName());
        assertEquals(4, ((List<?>) success.getSerializableExtra("members")).size());
    }

    @Test
    public void checksStopAtTheFirstFailureNetworkFirst() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the network check fails before the recipient check, so its toast
        // is the one shown.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.onGoAction();
        assertEquals(activity.getString(R.string.network_ex), toast());
    }

    @Test
    public void contentIsCutAt500AndBackAsksBeforeLeaving() {
        char[] text = new char[500];
        Arrays.fill(text, '字');
        activity.contentEdit.setText(new String(text));
        activity.contentEdit.setSelection(500);
        // A 501st character is refused: the text stays at 500 and a toast reports the limit,
        // formatted with 500.
        activity.contentEdit.getText().append('字');
        assertEquals(500, activity.contentEdit.length());
        assertEquals(activity.getString(R.string.message_send_content_max_length, 500), toast());

        // Pressing back with unsent content opens a confirm dialog instead of finishing; only its
        // positive button ends the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timePickerShowsTheChosenDayHourAndFiveMinuteSlot() {
        // The send time is two days ahead at 14:37. The wheels read day position 2 and hour 14.
        // The minute wheel steps by five, so 37 falls in the slot that starts at 35, which is
        // position 7.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DATE, 2);
        time.set(Calendar.HOUR_OF_DAY, 14);
        time.set(Calendar.MINUTE, 37);
        activity.sendTime = time.getTimeInMillis();
        activity.onSendTimeClick();
        List<NumberPicker> wheels = new ArrayList<NumberPicker>();
        // Wheels are gathered depth-first in child order, so indexes 0, 1 and 2 are day, hour and
        // minute as laid out.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        assertEquals(2, wheels.get(0).getValue());
        assertEquals(14, wheels.get(1).getValue());
        assertEquals(7, wheels.get(2).getValue());
        assertEquals("35", wheels.get(2).getDisplayedValues()[7]);
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker)
            wheels.add((NumberPicker) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), wheels);
    }

    @Test
    public void tokensKeepOneRecipientPerId() {
        // Adding id 3 twice keeps one recipient. Removing a separate Member object with id 3 then
        // empties the list, so matching does not rely on object identity.
        activity.onTokenAdded(new Member(3, "A"));
        activity.onTokenAdded(new Member(3, "A"));
        assertEquals(1, activity.members.size());
        activity.onTokenRemoved(new Member(3, "A"));
        assertTrue(activity.members.isEmpty());
    }
}
