/*
 * Tests MeFragment for a guest and for a signed-in user, including its update check. start()
 * writes the newest version into the fake data before starting the fragment. The update row
 * compares that value with the app's own version: "1.0.0" gives the up-to-date toast and "1.10.0"
 * names a new version. The other rows are checked only in that each one starts an activity that
 * none of the others starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.belnevia.sdk.android.AbsApplication;
import com.wisedu.hljdx.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * The 13 clickable rows and buttons; each is expected to start an activity unlike any of the
     * others.
     */
    private static final int[] ITEMS = {R.id.user_center_container, R.id.signin_btn, R.id.phone_bind_container,
            R.id.bind_phone_unbind_btn, R.id.mail_bind_container, R.id.bind_mail_unbind_btn, R.id.password_container,
            R.id.collect_container, R.id.code_container, R.id.general_container, R.id.update_container,
            R.id.about_container, R.id.feelback_container};

    /**
     * Sets the newestVersion the update check will see, then starts the fragment and idles so its
     * loads finish.
     */
    private FragmentActivity start(String newestVersion) throws Exception {
        JSONObject data = Screens.data();
        data.put("newestVersion", newestVersion);
        Screens.useData(data);
        FragmentActivity activity = Screens.start(MeFragment.class, new Bundle());
        Screens.idle(0);
        return activity;
    }

    @Test
    public void guestsSeeTheSignInAndUsersTheirAccount() throws Exception {
        FragmentActivity guest = start("1.0.0");
        // A guest sees the sign-in block and not the user center.
        assertEquals(View.VISIBLE, guest.findViewById(R.id.signin_container).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.user_center_container).getVisibility());

        Screens.signIn();
        // The phone number is read from the "account" preferences, so it must be stored before the
        // fragment starts.
        AbsApplication.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("phone", "13800000001").commit();
        String text = Screens.text(start("1.0.0"));
        // The screen shows account 20200001, the phone as bound with an unbind button, mail as
        // unbound, and the current version 1.0.0 under the update row.
        assertEquals("我\n20200001\n\n手机\n13800000001\n已绑定\n解绑\n邮箱\n\n未绑定\n修改密码\n我的收藏\n二维码\n通用设置\n检查更新\n1.0.0\n关于\n意见反馈\n", text);
    }

    @Test
    public void everyItemOpensItsOwnScreenAndUpdateNamesANewerVersion() throws Exception {
        Screens.signIn();
        FragmentActivity activity = start("1.10.0");
        Set<String> opened = new HashSet<String>();
        // Each click's started intent is reduced to action plus data; 13 distinct strings mean no
        // two items open the same screen.
        for (int item : ITEMS) {
            activity.findViewById(item).performClick();
            Screens.idle(0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            opened.add(intent.getAction() + " " + intent.getDataString());
        }
        assertEquals(ITEMS.length, opened.size());
        // The last item clicked that shows a toast is the update row, which names the newer
        // 1.10.0.
        assertEquals(activity.getString(R.string.update_new_version, "1.10.0"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateSaysUpToDateForTheSameVersion() throws Exception {
        Screens.signIn();
        FragmentActivity activity = start("1.0.0");
        activity.findViewById(R.id.update_container).performClick();
        Screens.idle(0);
        assertEquals(activity.getString(R.string.update_up_to_date), ShadowToast.getTextOfLatestToast());
        // When the versions match, the update check starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
