package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the screen named by -Dscreen (an activity, or a fragment hosted by
 * FragmentInstaniateActivity_) and prints the text it shows. -Dsignin=idsNo:password signs in
 * first. Not part of the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenStarter {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String signIn = System.getProperty("signin");
        if (signIn != null)
            Screens.signIn(signIn.split(":")[0], signIn.split(":")[1]);
        Class<?> screen = Class.forName(System.getProperty("screen", "unnamed.MeFragment"));
        Activity activity;
        if (Fragment.class.isAssignableFrom(screen)) {
            activity = Screens.start((Class<? extends Fragment>) screen, new Bundle());
        } else {
            activity = Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get();
        }
        Screens.idle(1000);
        System.out.println("----- " + screen.getName() + " -----");
        System.out.print(Screens.text(activity.getWindow().getDecorView()));
    }
}
