/*
 * Stand-in for the maker's message-centre session (not served by any registry): valid once the
 * server stand-in has signed the account in.
 */
package com.belnevia.msc.core;

import com.belnevia.sdk.server.StandInServer;
import com.google.inject.Inject;

public class Session {

    @Inject
    StandInServer server;

    public boolean isSessionValid() {
        return server.getToken() != null;
    }

    public String getToken() {
        return server.getToken();
    }
}
