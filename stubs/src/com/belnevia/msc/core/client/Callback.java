/*
 * Stand-in for the maker's server callback (not served by any registry). The server stand-in
 * calls it on the main thread.
 */
package com.belnevia.msc.core.client;

import android.util.Log;

import com.belnevia.msc.core.ex.AppException;

public abstract class Callback<T> {

    public abstract void onComplete(T result);

    public void onError(AppException ex) {
        onError((Exception) ex);
    }

    public void onError(Exception ex) {
        Log.w("Callback", ex);
    }
}
