package com.belnevia.wisedu.bean;

import android.content.Context;

public final class Visitor_ extends Visitor {

    public static Visitor_ getInstance_(Context context) {
        Visitor_ visitor = new Visitor_();
        visitor.context = context;
        return visitor;
    }
}
