/*
 * Checks that AppCategoryRegistry keeps one instance per application. Asking with an activity and
 * asking with its application context both return the same object, and the context it stores is
 * the Application, not the activity that asked first. Reflection on the private listeners list of
 * ListenerList shows that adding the same listener twice keeps both entries and that each remove
 * drops only one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppCategoryRegistryTest {

    /**
     * An empty listener; only its identity is used, to count entries.
     */
    private static final AppCategoryListener LISTENER = new AppCategoryListener() {
    };

    @Test
    public void oneRegistryHoldsTheApplicationAndItsListeners() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppCategoryRegistry registry = AppCategoryRegistry.getInstance(activity);
        assertSame(registry, AppCategoryRegistry.getInstance(activity.getApplicationContext()));
        Field context = AppCategoryRegistry.class.getDeclaredField("context");
        context.setAccessible(true);
        // The application, not the activity that asked first.
        assertTrue(context.get(registry) instanceof Application);

        registry.addListener(LISTENER);
        registry.addListener(LISTENER);
        registry.removeListener(LISTENER);
        Field listeners = ListenerList.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // Duplicates stay; remove drops one.
        assertEquals(1, ((List<?>) listeners.get(registry)).size());
        // The second remove drops the remaining entry so the listener does not stay registered
        // after this test.
        registry.removeListener(LISTENER);
    }
}
