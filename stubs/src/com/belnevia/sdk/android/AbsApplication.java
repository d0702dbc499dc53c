/*
 * Stand-in for the maker's SDK application base (not served by any registry). It keeps the
 * signed-in account in the shared preferences "account" (keys "idsNo" and "password"); no
 * stored account means a guest.
 */
package com.belnevia.sdk.android;

import android.app.Application;
import android.content.SharedPreferences;

public class AbsApplication extends Application {

    private static AbsApplication instance;

    public static AbsApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    private SharedPreferences account() {
        return getSharedPreferences("account", MODE_PRIVATE);
    }

    public String getIdsNo() {
        return account().getString("idsNo", null);
    }

    public String getPassword() {
        return account().getString("password", null);
    }
}
