package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Records a user action for the analytics, which this build writes to the log.
 */
public class ActionDispatcher {

    public static void record(Context context, String event) {
        Log.i("ActionDispatcher", event);
    }
}
