/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.msc.openapi.gmessage;

import java.io.Serializable;
import java.util.List;

public class TGMessagePacket implements Serializable {

    private List<TGMessage> receiveMessages;
    private long timestamp;

    public TGMessagePacket(List<TGMessage> receiveMessages, long timestamp) {
        this.receiveMessages = receiveMessages;
        this.timestamp = timestamp;
    }

    public List<TGMessage> getReceiveMessages() {
        return receiveMessages;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
