package com.belnevia.wisedu.bean;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belnevia.msc.core.client.Callback;
import com.belnevia.scc.api.open.application.OApplicationService;
import com.belnevia.sdk.model.guice.GuiceLoader;
import com.belnevia.wisedu.bean.launcher.LauncherHandler_;
import com.belnevia.wisedu.bean.launcher.UriMatch;
import com.google.inject.Inject;
import com.wisedu.hljdx.R;

import unnamed.ToastUtil;

/**
 * Compares the app's version with the newest one the server reports; a newer one is named and its
 * download opened.
 */
public class Updater {

    protected Context context;

    @Inject
    OApplicationService.AsyncIface appService;

    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void checkUpdate() {
        GuiceLoader.inject(this);
        appService.getNewestVersion(new Callback<String>() {
            @Override
            public void onComplete(String newest) {
                if (isNewer(newest, getVersionName())) {
                    ToastUtil.showMessage(context, context.getString(R.string.update_new_version, newest));
                    LauncherHandler_.getInstance_(context).start(context, UriMatch.getBizUri("update"));
                } else {
                    ToastUtil.show(context, R.string.update_up_to_date);
                }
            }
        });
    }

    /**
     * Compares dotted versions part by part: 1.10 is newer than 1.9.
     */
    static boolean isNewer(String version, String current) {
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y)
                return x > y;
        }
        return false;
    }
}
