/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.msc.openapi.cposter;

import com.belnevia.msc.core.client.Callback;

import java.util.List;

public class TCposterService {

    public interface AsyncIface {
        /** count -1 asks for every poster of the position. */
        void loadPoster(String position, int count, Callback<List<TCposter>> callback);
    }
}
