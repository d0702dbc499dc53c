package com.belnevia.wisedu.application;

import com.belnevia.msc.core.client.Callback;
import com.belnevia.sdk.android.AbsApplication;
import com.belnevia.sdk.model.guice.GuiceLoader;
import com.belnevia.sdk.server.StandInServer;
import com.google.inject.Inject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app: sets up the image loader and signs the stored account in.
 */
public class LauncherApplication extends AbsApplication {

    public interface AuthCallback {
        void onAuthSuccessfull();

        void onAuthFailed();
    }

    @Inject
    StandInServer signInService;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Asks the sign-in service to sign the stored account in; a guest is refused.
     */
    public void checkAuth(final AuthCallback callback) {
        GuiceLoader.inject(this);
        signInService.signIn(new Callback<String>() {
            @Override
            public void onComplete(String token) {
                callback.onAuthSuccessfull();
            }

            @Override
            public void onError(Exception ex) {
                callback.onAuthFailed();
            }
        });
    }
}
