/*
 * Holds AppCategoryListener objects in insertion order. Duplicates are allowed, and removeListener
 * drops only the first equal entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class ListenerList {
    private List<AppCategoryListener> listeners = new ArrayList<AppCategoryListener>();

    public void addListener(AppCategoryListener appCategoryListener) {
        listeners.add(appCategoryListener);
    }

    public void removeListener(AppCategoryListener appCategoryListener) {
        listeners.remove(appCategoryListener);
    }
}
