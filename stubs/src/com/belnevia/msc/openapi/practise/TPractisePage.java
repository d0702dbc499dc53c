/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.msc.openapi.practise;

import com.belnevia.msc.openapi.activity.TActivityPublish;

import java.io.Serializable;
import java.util.List;

public class TPractisePage implements Serializable {

    private final List<TActivityPublish> items;
    private final long cursor;

    public TPractisePage(List<TActivityPublish> items, long cursor) {
        this.items = items;
        this.cursor = cursor;
    }

    public List<TActivityPublish> getItems() {
        return items;
    }

    public long getCursor() {
        return cursor;
    }
}
