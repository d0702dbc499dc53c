/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.msc.openapi.gmessage;

import java.io.Serializable;
import java.util.List;

public class TGMessagePage implements Serializable {

    private List<TGMessage> senderMessages;
    private long cursor;

    public TGMessagePage(List<TGMessage> senderMessages, long cursor) {
        this.senderMessages = senderMessages;
        this.cursor = cursor;
    }

    public List<TGMessage> getSenderMessages() {
        return senderMessages;
    }

    public long getCursor() {
        return cursor;
    }
}
