/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.scc.api.open.schoollib;

import java.io.Serializable;

public class TSchoollibHomePage implements Serializable {

    private final TSchoollibStatis statis;

    public TSchoollibHomePage(TSchoollibStatis statis) {
        this.statis = statis;
    }

    public TSchoollibStatis getStatis() {
        return statis;
    }
}
