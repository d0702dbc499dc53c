/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.scc.api.open.schoollib;

import com.belnevia.msc.core.client.Callback;

public class OSchoollibService {

    public interface AsyncIface {
        /** The signed-in reader's borrowing counts. */
        void getHomePage(Callback<TSchoollibHomePage> callback);
    }
}
