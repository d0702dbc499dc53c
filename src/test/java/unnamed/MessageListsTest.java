/*
 * Tests the received-message list, its unread flag, and the sent history. An Events subscriber on
 * the default EventBus records every UnreadEvent, and each test checks the last one. received()
 * installs the test's data, starts MessageDelayedListFragment and returns the screen text after
 * the delayed load. send() posts a message through Screens.server(), so later loads find more
 * data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belnevia.msc.core.client.Callback;
import com.belnevia.msc.openapi.gmessage.TGMsgForm;
import com.belnevia.sdk.android.AbsApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {

    /**
     * Public with an onEvent method so EventBus can deliver UnreadEvent to it.
     */
    public static class Events {
        final List<UnreadEvent> unread = new ArrayList<UnreadEvent>();

        public void onEvent(UnreadEvent event) {
            unread.add(event);
        }
    }

    private final Events events = new Events();
    private JSONObject data;

    @Before
    public void setUp() throws Exception {
        data = Screens.data();
        // Registered for each test and unregistered in tearDown, so the default bus holds no
        // subscriber from an earlier test.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    /**
     * Idles 600 ms so the delayed load has run before the text is read.
     */
    private String received() throws Exception {
        Screens.useData(data);
        FragmentActivity activity = Screens.start(MessageDelayedListFragment.class, new Bundle());
        Screens.idle(600);
        return Screens.text(activity);
    }

    @Test
    public void receivedMessagesShowNewOnesThenReadFoldersAndAreCached() throws Exception {
        Screens.signIn();
        // Two new messages come first with sender and subject; read senders then appear as folders
        // with a count in brackets.
        assertTrue(received().contains("教务处：期末考试安排\n学工处：请确认奖学金名单\n王老师（2）\n赵老师（1）\n"));
        assertTrue(events.unread.get(events.unread.size() - 1).isHasUnread());

        // A second start with no idle already shows the folders, so they are shown from the cache.
        FragmentActivity again = Screens.start(MessageDelayedListFragment.class, new Bundle());
        assertTrue(Screens.text(again).contains("王老师（2）"));

        // This list loads no more on a pull-up, and a pull-down after it brings a new message.
        Screens.idle(600);
        send("新通知", 1L);
        MessageDelayedListFragment list = Screens.fragment(again);
        list.refreshView.pullUpToRefresh();
        list.refreshView.pullDownToRefresh();
        Screens.idle(600);
        assertTrue(Screens.text(again).contains("张老师：新通知\n"));
    }

    /**
     * Sends to one member with receiver alias "A"; the callback ignores its result because the
     * tests only read the data back later.
     */
    private static void send(String content, long memberId) {
        TGMsgForm form = new TGMsgForm();
        form.setContent(content);
        form.setReceiverAlias("A");
        form.setMemberIds(Arrays.asList(memberId));
        Screens.server().sendMsg(form, new Callback<Void>() {
            @Override
            public void onComplete(Void result) {
            }
        });
    }

    @Test
    public void locallyReadAndPendingNoticesRaiseNoUnreadFlag() throws Exception {
        Screens.signIn();
        // Marking message 101 read in "message_state" moves the 教务处 notice into a folder with
        // count 1, and the last event reports no unread.
        AbsApplication.getInstance().getSharedPreferences("message_state", Context.MODE_PRIVATE).edit()
                .putBoolean("101", true).commit();
        String text = received();
        assertTrue(text.contains("学工处：请确认奖学金名单\n教务处（1）\n王老师（2）\n赵老师（1）\n"));
        assertFalse(events.unread.get(events.unread.size() - 1).isHasUnread());
    }

    @Test
    public void guestsSeeTheQuietViewAndRefusedUsersTheError() throws Exception {
        // Without sign-in the list shows its quiet view; the wrong password gives the error view;
        // neither lists messages.
        String guest = received();
        assertTrue(guest.contains("登录后查看"));
        assertFalse(guest.contains("教务处"));

        Screens.signIn("20200001", "wrong");
        String refused = received();
        assertTrue(refused.contains("加载失败"));
        assertFalse(refused.contains("教务处"));
    }

    @Test
    public void sentHistoryPagesFifteenAtATimeUntilAShortPage() throws Exception {
        Screens.signIn();
        Screens.useData(data);
        // Twenty messages to member 3, so the history has more than one page.
        for (int i = 1; i <= 20; i++)
            send("通知" + i, 3L);
        FragmentActivity activity = Screens.start(SentHistoryFragment.class, new Bundle());
        Screens.idle(600);
        SentHistoryFragment history = Screens.fragment(activity);
        // The first page holds 15, newest first, so 通知20 heads the list after the title bar.
        assertEquals(15, Screens.rows(history));
        assertTrue(Screens.text(activity).startsWith("返回\n已发送\nA：通知20\n"));

        history.refreshView.pullUpToRefresh();
        Screens.idle(0);
        // The second page brings the last 5; being shorter than 15, it ends paging, so a further
        // pull-up starts no refresh.
        assertEquals(20, Screens.rows(history));
        history.refreshView.pullUpToRefresh();
        assertFalse(history.refreshView.isRefreshing());
    }
}
