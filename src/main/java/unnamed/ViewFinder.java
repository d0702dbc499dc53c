package unnamed;

import android.view.View;

/**
 * Finds a view by id; activities and views answer it with their own findViewById.
 */
public interface ViewFinder {
    <T extends View> T findViewById(int id);
}
