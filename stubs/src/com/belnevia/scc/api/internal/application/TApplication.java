/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.scc.api.internal.application;

import java.io.Serializable;

public class TApplication implements Serializable {

    private final String name;
    private final String openUrl;

    public TApplication(String name, String openUrl) {
        this.name = name;
        this.openUrl = openUrl;
    }

    public String getName() {
        return name;
    }

    public String getOpenUrl() {
        return openUrl;
    }
}
