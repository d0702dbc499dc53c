/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.scc.api.internal.appcard;

import java.io.Serializable;

public class TAppCard implements Serializable {

    private final String code;
    private final String cardName;
    private final String openUrl;
    private final String installUrl;

    public TAppCard(String code, String cardName, String openUrl, String installUrl) {
        this.code = code;
        this.cardName = cardName;
        this.openUrl = openUrl;
        this.installUrl = installUrl;
    }

    public String getCode() {
        return code;
    }

    public String getCardName() {
        return cardName;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getInstallUrl() {
        return installUrl;
    }
}
