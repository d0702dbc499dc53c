/*
 * Keeps at most one progress dialog in a static field. show dismisses the previous one first, and
 * dismiss clears the field so a second call does nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One loading dialog at a time.
 */
public class LoadingUtil {

    private static ProgressDialog dialog;

    public static void show(Activity activity) {
        dismiss();
        dialog = ProgressDialog.show(activity, null, activity.getString(com.wisedu.hljdx.R.string.loading));
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
