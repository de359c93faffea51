package com.tormefen.alloc.bean;

/**
 * A bind request queued while this user was offline: ufrom is the requester's phone, messageId
 * the requester's alias the answer is sent to.
 */
public class OfflineMsgBean {

    private String ufrom;
    private String messageId;

    public String getUfrom() {
        return ufrom;
    }

    public String getMessageId() {
        return messageId;
    }
}
