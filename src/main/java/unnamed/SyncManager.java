package unnamed;

import android.content.Context;

/**
 * Remembers up to which server time each kind of data has been synced.
 */
public class SyncManager {

    private static final SyncManager instance = new SyncManager();

    public static SyncManager getInstance() {
        return instance;
    }

    public void syncMessages(Context context, String uri, long timestamp) {
        context.getSharedPreferences("sync", Context.MODE_PRIVATE).edit().putLong(uri, timestamp).apply();
    }
}
