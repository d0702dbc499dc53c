/*
 * Helpers that tests use to start the app's screens under Robolectric, drive the paused main
 * looper and read back the text shown. data() and useData() prepare the JSON that StandInServer is
 * pointed at through the standin.data system property, and server() fetches the injected
 * StandInServer through GuiceLoader. signIn() stores an account in the "account" preferences, and
 * start() then hosts a fragment in FragmentInstaniateActivity_. idle, await and tap all run the
 * main looper so that posted work completes, and text() walks the view tree that results.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnevia.sdk.android.AbsApplication;
import com.belnevia.sdk.model.guice.GuiceLoader;
import com.belnevia.sdk.server.StandInServer;
import com.belnevia.wisedu.activity.theme.FragmentInstaniateActivity_;

import com.google.inject.Inject;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the app's screens as the app does, and reads what they show.
 */
public class Screens {

    /** The shipped stand-in data, to change before a test's first server call. */
    public static JSONObject data() throws Exception {
        // The path is relative to the working directory, so tests must run from the folder that
        // holds stubs/; a file that is missing or not a JSON object throws.
        return new JSONObject(new String(Files.readAllBytes(new File("stubs/data/server.json").toPath()), "UTF-8"));
    }

    public static void useData(JSONObject data) throws Exception {
        // This only writes a temporary file and points the standin.data property at it, so it
        // takes effect wherever that property is read next.
        File file = File.createTempFile("standin", ".json");
        // The file lives until the JVM exits, so the path stays good for the whole test run.
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(data.toString().getBytes("UTF-8"));
        // The stream is closed before the property is set, so the bytes are on disk before
        // anything can follow the path.
        out.close();
        System.setProperty("standin.data", file.getPath());
    }

    /**
     * This holder exists only to give GuiceLoader.inject a field to fill.
     */
    static class ServerHolder {
        @Inject
        StandInServer server;
    }

    public static StandInServer server() {
        ServerHolder holder = new ServerHolder();
        GuiceLoader.inject(holder);
        return holder.server;
    }

    /** The rows a list screen holds. */
    public static int rows(BaseListFragment list) {
        return ((AbsListView) list.refreshView.getRefreshableView()).getAdapter().getCount();
    }

    public static void signIn(String idsNo, String password) {
        // commit() writes synchronously, so the account is stored before the next screen reads it.
        AbsApplication.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("idsNo", idsNo).putString("password", password).commit();
    }

    public static void signIn() {
        // This is the default test account, in the same idsNo and password form that
        // ScreenStarter's -Dsignin passes.
        signIn("20200001", "123456");
    }

    /** Hosts a fragment as FragmentInstaniateActivity_ does; what it posted at once has run. */
    public static FragmentActivity start(Class<? extends Fragment> type, Bundle arguments) {
        Intent intent = FragmentInstaniateActivity_.createIntentBuilder(RuntimeEnvironment.getApplication())
                .fragmentClassName(type.getName()).arguments(arguments).get();
        // setup() runs the activity through create, start, resume and visible, and idle(0) then
        // runs what those steps posted without moving the clock.
        FragmentActivity activity = Robolectric.buildActivity(FragmentInstaniateActivity_.class, intent).setup().get();
        idle(0);
        return activity;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity) {
        // The fragment at index 0 of the manager's list is returned, and an empty list throws. The
        // cast is unchecked, so asking for the wrong T only fails at the caller.
        return (T) activity.getSupportFragmentManager().getFragments().get(0);
    }

    public static void idle(long millis) {
        // idleFor moves the paused clock forward, running tasks that fall due on the way, and the
        // idle() after it runs whatever they posted. For example, idle(1000) runs an 800 ms
        // postDelayed but not a 1500 ms one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: background tasks post their results. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The condition is polled every 10 ms of real time for up to 10 s. It is checked before
        // each looper run, so a condition that already holds runs no looper at all.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            // Background threads post their results to the main looper, and they only show once it
            // runs.
            idle(0);
        }
    }

    /** A finger's tap at the middle of the view: a down and an up given to its window. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The point is the view's window position plus half its size: at (100, 200) with size
        // 80x40, the tap lands at (140, 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to the root view, so normal touch routing picks the target, which is
        // whatever view lies on top at that point. Both events share one down time, which makes
        // them a single gesture.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view performs its click through a post after ACTION_UP, so the looper must run for the
        // click listener to fire.
        idle(0);
    }

    /** The text of every visible view below the given one, laid out in list rows too. */
    public static String text(View view) {
        // A hidden or gone view yields nothing, and the recursion drops its whole subtree with it.
        if (view == null || view.getVisibility() != View.VISIBLE)
            return "";
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView)
            text.append(((TextView) view).getText()).append('\n');
        // Rows are built through getView with no view to reuse, so every adapter row is read,
        // including rows scrolled off screen. The list's own child views are skipped so that rows
        // are not counted twice.
        if (view instanceof AdapterView && ((AdapterView) view).getAdapter() != null) {
            AdapterView list = (AdapterView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                text.append(text(list.getAdapter().getView(i, null, list)));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    public static String text(FragmentActivity activity) {
        // The decor view also holds the window's title and action bar, so their text is included
        // as well.
        return text(activity.getWindow().getDecorView());
    }
}
