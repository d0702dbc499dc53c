package com.belnevia.wisedu.application;

import com.belnevia.sdk.android.AbsApplication;

/**
 * The application class the manifest names.
 */
public final class LauncherApplication_ extends LauncherApplication {

    public static LauncherApplication getInstance() {
        return (LauncherApplication) AbsApplication.getInstance();
    }
}
