/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.msc.openapi.activity;

import com.belnevia.msc.core.client.Callback;

import java.util.List;

public class TActivityService {

    public interface AsyncIface {
        void queryDepartmentDetail(long departId, Callback<TActivityDepart> callback);

        void concernDepart(long departId, Callback<Long> callback);

        void cancleConcernDepart(long departId, Callback<Long> callback);

        void queryDepartNews(long departId, Callback<List<TActivityPublish>> callback);
    }
}
