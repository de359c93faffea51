/*
 * Holds a message type and its text, both set once in the constructor.
 */
package com.tormefen.alloc.bean.socket;

/**
 * 通过长连接发给对方的消息：type 为消息类型，text 为内容
 */
public class CustomMsg {

    private int type;
    private String text;

    public CustomMsg(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
