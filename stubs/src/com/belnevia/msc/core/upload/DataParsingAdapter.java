/*
 * Stand-in for the maker's answer parser (not served by any registry): reads the upload answer
 * {"id": n}.
 */
package com.belnevia.msc.core.upload;

import org.json.JSONException;
import org.json.JSONObject;

public class DataParsingAdapter {

    public static UploadFileBean obtainUploadBean(String json) {
        try {
            return new UploadFileBean(new JSONObject(json).getLong("id"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(json, e);
        }
    }
}
