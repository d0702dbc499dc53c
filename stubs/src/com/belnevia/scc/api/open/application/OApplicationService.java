/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.scc.api.open.application;

import com.belnevia.msc.core.client.Callback;
import com.belnevia.scc.api.internal.application.TAppCategory;
import com.belnevia.scc.api.internal.application.TApplication;
import com.belnevia.scc.api.type.TStatus;

import java.util.List;
import java.util.Set;

public class OApplicationService {

    public interface AsyncIface {
        /** The categories whose name holds the keyword and whose status is one of the given. */
        void listAppCategory(String keyword, Set<TStatus> statuses, Callback<List<TAppCategory>> callback);

        /**
         * The applications of a category (0: all) whose name holds the keyword (null: any); mine
         * keeps only the signed-in user's.
         */
        void listApplications(long categoryId, String keyword, boolean mine, Callback<List<TApplication>> callback);

        /** The newest version name of the app. */
        void getNewestVersion(Callback<String> callback);
    }
}
