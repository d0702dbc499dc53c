/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.msc.openapi.gmessage;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class TGroup implements Serializable {

    private long id;
    private String name;
    /** Member ids to names, in the group's order. */
    private LinkedHashMap<Long, String> members = new LinkedHashMap<Long, String>();

    public TGroup(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LinkedHashMap<Long, String> getMembers() {
        return members;
    }
}
