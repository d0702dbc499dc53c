/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.msc.openapi.gmessage;

import java.io.Serializable;
import java.util.List;

public class TGMsgForm implements Serializable {

    private String content;
    private boolean isNeedConfirm;
    private TLink link;
    private TSubmitType sendType;
    private long sendTime;
    private List<Long> imgs;
    private List<Long> memberIds;
    private String receiverAlias;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isIsNeedConfirm() {
        return isNeedConfirm;
    }

    public void setIsNeedConfirm(boolean isNeedConfirm) {
        this.isNeedConfirm = isNeedConfirm;
    }

    public TLink getLink() {
        return link;
    }

    public void setLink(TLink link) {
        this.link = link;
    }

    public TSubmitType getSendType() {
        return sendType;
    }

    public void setSendType(TSubmitType sendType) {
        this.sendType = sendType;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public List<Long> getImgs() {
        return imgs;
    }

    public void setImgs(List<Long> imgs) {
        this.imgs = imgs;
    }

    public List<Long> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<Long> memberIds) {
        this.memberIds = memberIds;
    }

    public String getReceiverAlias() {
        return receiverAlias;
    }

    public void setReceiverAlias(String receiverAlias) {
        this.receiverAlias = receiverAlias;
    }
}
