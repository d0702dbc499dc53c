package com.belnevia.wisedu.bean;

import android.content.Context;

public final class Page_ extends Page {

    public static Page_ getInstance_(Context context) {
        return new Page_();
    }
}
