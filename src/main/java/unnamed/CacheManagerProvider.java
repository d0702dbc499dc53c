/*
 * Every caller gets the same CacheManager, created when the class loads; the context argument is
 * ignored.
 */
package unnamed;

import android.content.Context;

import com.belnevia.wisedu.activity.v5.cache.CacheManager;

/**
 * Hands out the app's cache.
 */
public class CacheManagerProvider {

    private static final CacheManager cacheManager = new CacheManager();

    public static CacheManager getInstance(Context context) {
        return cacheManager;
    }
}
