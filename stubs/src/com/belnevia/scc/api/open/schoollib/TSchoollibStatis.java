/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.scc.api.open.schoollib;

import java.io.Serializable;

public class TSchoollibStatis implements Serializable {

    private final int borrowCount;
    private final int willBeExpired;
    private final int beExpired;

    public TSchoollibStatis(int borrowCount, int willBeExpired, int beExpired) {
        this.borrowCount = borrowCount;
        this.willBeExpired = willBeExpired;
        this.beExpired = beExpired;
    }

    public int getBorrowCount() {
        return borrowCount;
    }

    public int getWillBeExpired() {
        return willBeExpired;
    }

    public int getBeExpired() {
        return beExpired;
    }
}
