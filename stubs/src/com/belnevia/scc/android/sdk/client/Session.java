/*
 * Stand-in for the maker's campus-centre session (not served by any registry): the server
 * stand-in's token and a signature made from it.
 */
package com.belnevia.scc.android.sdk.client;

import com.belnevia.sdk.server.StandInServer;
import com.google.inject.Inject;

public class Session {

    @Inject
    StandInServer server;

    public String getToken() {
        return server.getToken();
    }

    public String getSignature() {
        String token = server.getToken();
        return token == null ? null : Integer.toHexString(token.hashCode());
    }
}
