package com.tormefen.alloc.bean.bind;

/**
 * The user's own entry in the bind list reply (newest_update).
 */
public class MinePhoneBean {

    private String phone;
    private String nick;
    private String portrait;

    public String getPhone() {
        return phone;
    }

    public String getNick() {
        return nick;
    }

    public String getPortrait() {
        return portrait;
    }
}
