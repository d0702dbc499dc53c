/*
 * Keeps one shared registry per process, built on the first getInstance call from that context's
 * application context; it adds listener registration through ListenerList.
 */
package unnamed;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * App 类型注册中心
 *
 */
public final class AppCategoryRegistry extends ListenerList {

    /**
     * Set once and never cleared, so every later getInstance call ignores its context argument and
     * returns this object.
     */
    private static AppCategoryRegistry instance;
    private Context context;

    private AppCategoryRegistry(Context context) {
        this.context = context;
    }

    public static AppCategoryRegistry getInstance(Context context_) {
        if (instance == null) {
            // No notifier is current while the instance is built; the previous one is restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new AppCategoryRegistry(context_
                    .getApplicationContext());
            instance.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init_() {

    }

}
