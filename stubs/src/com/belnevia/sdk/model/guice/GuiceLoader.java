/*
 * Stand-in for the maker's Guice loader (not served by any registry): one injector per
 * application, binding every server interface to the server stand-in, and the database and
 * sessions.
 */
package com.belnevia.sdk.model.guice;

import com.belnevia.msc.openapi.activity.TActivityService;
import com.belnevia.msc.openapi.cposter.TCposterService;
import com.belnevia.msc.openapi.gmessage.TGmessageService;
import com.belnevia.msc.openapi.practise.TPractiseService;
import com.belnevia.scc.api.open.application.OApplicationService;
import com.belnevia.scc.api.open.calendar.OCalendarService;
import com.belnevia.scc.api.open.schoollib.OSchoollibService;
import com.belnevia.sdk.android.AbsApplication;
import com.belnevia.sdk.db.DbManager;
import com.belnevia.sdk.server.StandInServer;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

public class GuiceLoader {

    private static AbsApplication application;
    private static Injector injector;

    public static synchronized void inject(Object target) {
        if (injector == null || application != AbsApplication.getInstance()) {
            application = AbsApplication.getInstance();
            final StandInServer server = new StandInServer(application);
            final DbManager dbManager = new DbManager(application);
            injector = Guice.createInjector(new AbstractModule() {
                @Override
                protected void configure() {
                    bind(StandInServer.class).toInstance(server);
                    bind(TGmessageService.AsyncIface.class).toInstance(server);
                    bind(TActivityService.AsyncIface.class).toInstance(server);
                    bind(TCposterService.AsyncIface.class).toInstance(server);
                    bind(TPractiseService.AsyncIface.class).toInstance(server);
                    bind(OApplicationService.AsyncIface.class).toInstance(server);
                    bind(OCalendarService.AsyncIface.class).toInstance(server);
                    bind(OSchoollibService.AsyncIface.class).toInstance(server);
                    bind(DbManager.class).toInstance(dbManager);
                }
            });
        }
        injector.injectMembers(target);
    }
}
