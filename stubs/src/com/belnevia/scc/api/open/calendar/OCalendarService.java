/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.scc.api.open.calendar;

import com.belnevia.msc.core.client.Callback;

import java.util.List;

public class OCalendarService {

    public interface AsyncIface {
        /** The signed-in user's coming events, soonest first. */
        void listEvents(Callback<List<TCalendarEvent>> callback);
    }
}
