package com.belnevia.wisedu.bean.launcher;

/**
 * Names the app's own screens as URIs.
 */
public class UriMatch {

    public static String getBizUri(String name) {
        return "wisedu://biz/" + name;
    }
}
