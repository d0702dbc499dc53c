/*
 * Stand-in for the maker's web-app library (not served by any registry). An installed web app
 * lives in the app's files folder under webapps/<name>/, where <name> is the last path segment of
 * its open URL (or its host), and starts at index.html.
 */
package com.belnevia.jslibrary;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class Utility {

    public static String getJsUrlFromopenUrl(Context context, String openUrl) {
        Uri uri = Uri.parse(openUrl == null ? "" : openUrl);
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : uri.getHost();
        File index = new File(new File(context.getFilesDir(), "webapps/" + name), "index.html");
        return "file://" + index.getAbsolutePath();
    }

    public static boolean jsFileExsit(String fileUrl) {
        return new File(fileUrl.replace("file://", "")).exists();
    }
}
