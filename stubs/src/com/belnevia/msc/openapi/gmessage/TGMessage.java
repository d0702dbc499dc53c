/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.msc.openapi.gmessage;

import java.io.Serializable;

public class TGMessage implements Serializable {

    private long id;
    private String senderName;
    private String content;
    private TMsgType msgType = TMsgType.MSG_NORMAL;
    private boolean needConfirm;
    private TConfirmResult confirmResult = TConfirmResult.RESULT_NULL;
    private boolean read;
    private long sendAt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public TMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(TMsgType msgType) {
        this.msgType = msgType;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public TConfirmResult getConfirmResult() {
        return confirmResult;
    }

    public void setConfirmResult(TConfirmResult confirmResult) {
        this.confirmResult = confirmResult;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getSendAt() {
        return sendAt;
    }

    public void setSendAt(long sendAt) {
        this.sendAt = sendAt;
    }
}
