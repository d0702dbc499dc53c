/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.msc.openapi.gmessage;

import com.belnevia.msc.core.client.Callback;
import com.belnevia.msc.openapi.type.TStatus;

public class TGmessageService {

    public interface AsyncIface {
        void sendMsg(TGMsgForm form, Callback<Void> callback);

        void createOrUpdateGroup(TGroup group, TStatus status, Callback<TGroup> callback);

        void queryMsgList(long offset, long timestamp, Callback<TGMessagePacket> callback);

        void hasSendAuthority(Callback<Boolean> callback);

        void queryHistoryMsg(long cursor, int size, Callback<TGMessagePage> callback);
    }
}
