/*
 * Stand-in for the maker's image upload client (not served by any registry): hands the file to
 * the server stand-in, which keeps it, and answers {"id": n} through the handler before it
 * returns.
 */
package com.belnevia.msc.core.upload;

import android.content.Context;

import com.belnevia.sdk.model.guice.GuiceLoader;
import com.belnevia.sdk.server.StandInServer;
import com.google.inject.Inject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

public class ImageUploadService {

    @Inject
    StandInServer server;

    public static ImageUploadService getInstance(Context context) {
        ImageUploadService service = new ImageUploadService();
        GuiceLoader.inject(service);
        return service;
    }

    public void uploadImageSync(File file, String module, AsyncHttpResponseHandler handler) {
        try {
            long id = server.storeImage(file, module);
            handler.sendSuccessMessage(200, new Header[0], ("{\"id\":" + id + "}").getBytes("UTF-8"));
        } catch (Exception e) {
            handler.sendFailureMessage(500, new Header[0], null, e);
        }
    }
}
