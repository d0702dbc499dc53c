package com.belnevia.wisedu.bean.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * Opens a web URL or one of the app's biz URIs.
 */
public class LauncherHandler {

    /**
     * True when a view intent for the URL was started.
     */
    public boolean start(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("LauncherHandler", url, e);
            return false;
        }
    }

    /**
     * Opens the URL with the parameters added to its query.
     */
    public boolean start(Context context, String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url))
            return false;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet())
            builder.appendQueryParameter(param.getKey(), param.getValue());
        return start(context, builder.build().toString());
    }
}
