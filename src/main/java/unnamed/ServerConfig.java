/*
 * Captures the manifest's "domain" meta-data once when created and returns it as the base URL. The
 * value is null when that entry is missing.
 */
package unnamed;

import android.content.Context;

/**
 * The server's address, from the manifest's "domain" meta-data.
 */
public class ServerConfig {

    private final String baseUrl;

    private ServerConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static ServerConfig from(Context context) {
        return new ServerConfig(MetaHelper.getMetaString(context, "domain"));
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
