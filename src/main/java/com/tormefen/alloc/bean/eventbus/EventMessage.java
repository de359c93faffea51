/*
 * Holds one message received over the long connection; all four values are set in the constructor
 * and only read afterwards, as there are no setters.
 */
package com.tormefen.alloc.bean.eventbus;

/**
 * 长连接收到的消息：type 消息类型，from 发送方手机号，fromAlias 发送方别名，text 内容
 */
public class EventMessage {

    private int type;
    private String from;
    private String fromAlias;
    private String text;

    public EventMessage(int type, String from, String fromAlias, String text) {
        this.type = type;
        this.from = from;
        this.fromAlias = fromAlias;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getFromAlias() {
        return fromAlias;
    }

    public String getText() {
        return text;
    }
}
