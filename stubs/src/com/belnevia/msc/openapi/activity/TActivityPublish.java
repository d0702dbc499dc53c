/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.msc.openapi.activity;

import java.io.Serializable;

/** A published activity: a practise item, or a department's news. */
public class TActivityPublish implements Serializable {

    private final long id;
    private final String title;

    public TActivityPublish(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
