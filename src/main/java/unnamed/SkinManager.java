/*
 * Looks up a colour by its resource name in the app's own package. Each getInstance call builds a
 * new object around the given context.
 */
package unnamed;

import android.content.Context;

/**
 * Colours of the app's skin, by their resource names.
 */
public class SkinManager {

    private final Context context;

    private SkinManager(Context context) {
        this.context = context;
    }

    public static SkinManager getInstance(Context context) {
        return new SkinManager(context);
    }

    public int getColor(String key) {
        // getIdentifier returns 0 for an unknown name, and getColor then throws
        // Resources.NotFoundException.
        return context.getResources().getColor(
                context.getResources().getIdentifier(key, "color", context.getPackageName()));
    }
}
