/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.msc.openapi.practise;

import com.belnevia.msc.core.client.Callback;

public class TPractiseService {

    public interface AsyncIface {
        /** keyword null asks for every item. */
        void query(long cursor, int size, String keyword, Callback<TPractisePage> callback);
    }
}
