/*
 * Pairs a message type with its unread count; both are primitive ints, so unset values read as 0,
 * not null.
 */
package com.priveno.jv.app.data.bean;

public class MessageCount {
    private int msgType;
    private int unreadNum;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
