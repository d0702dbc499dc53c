/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.scc.api.open.calendar;

import java.io.Serializable;

public class TCalendarEvent implements Serializable {

    private final String title;
    private final long startTime;

    public TCalendarEvent(String title, long startTime) {
        this.title = title;
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }
}
