package com.belnevia.wisedu.activity.v5.entity;

import com.belnevia.msc.openapi.gmessage.TGMessage;

import java.util.List;
import java.util.Map;

/**
 * Received messages split into new ones, read ones, and read ones by sender.
 */
public class MessagesPacket {

    private List<TGMessage> newMessageList;
    private List<TGMessage> readedMessageList;
    private Map<String, List<TGMessage>> readedFolder;

    public List<TGMessage> getNewMessageList() {
        return newMessageList;
    }

    public void setNewMessageList(List<TGMessage> newMessageList) {
        this.newMessageList = newMessageList;
    }

    public List<TGMessage> getReadedMessageList() {
        return readedMessageList;
    }

    public void setReadedMessageList(List<TGMessage> readedMessageList) {
        this.readedMessageList = readedMessageList;
    }

    public Map<String, List<TGMessage>> getReadedFolder() {
        return readedFolder;
    }

    public void setReadedFolder(Map<String, List<TGMessage>> readedFolder) {
        this.readedFolder = readedFolder;
    }
}
