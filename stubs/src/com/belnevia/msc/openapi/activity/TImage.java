/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.msc.openapi.activity;

import java.io.Serializable;

public class TImage implements Serializable {

    private final String url;

    public TImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
