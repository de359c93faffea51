/*
 * Wraps a message and its recipient for sending; op is "cmd" for every instance.
 */
package com.tormefen.alloc.bean.socket;

/**
 * 发往服务器的指令 {"op":"cmd","to":..,"msg":{..}}；to 为对方的手机号或别名
 */
public class Cmd {

    private final String op = "cmd";
    private String to;
    private CustomMsg msg;

    public Cmd(CustomMsg msg, String to) {
        this.msg = msg;
        this.to = to;
    }
}
