/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.msc.openapi.activity;

import java.io.Serializable;

public class TActivityQuery implements Serializable {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
