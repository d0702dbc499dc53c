package com.belnevia.wisedu.bean;

import android.content.Context;

public final class Updater_ extends Updater {

    public static Updater_ getInstance_(Context context) {
        Updater_ updater = new Updater_();
        updater.context = context;
        return updater;
    }
}
