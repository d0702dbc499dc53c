package com.belnevia.wisedu.activity.v5.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one serialized value per cache entry in the app's cache folder.
 */
public class CacheManager {

    public enum Cache {
        APP_CAT, MESSAGE_LIST, PRACTISE_POSTER, PRACTISE_LIST
    }

    private static File file(Context context, Cache cache) {
        return new File(context.getCacheDir(), "cache_" + cache.name());
    }

    /**
     * The cached value, or null when there is none of that type.
     */
    public <T> T load(Context context, Cache cache, Class<T> type) {
        File file = file(context, cache);
        if (!file.exists())
            return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                Object value = in.readObject();
                return type.isInstance(value) ? type.cast(value) : null;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w("CacheManager", cache.name(), e);
            return null;
        }
    }

    public void save(Context context, Cache cache, Object value) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, cache)));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.w("CacheManager", cache.name(), e);
        }
    }
}
