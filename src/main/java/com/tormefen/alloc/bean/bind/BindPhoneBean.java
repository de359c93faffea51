package com.tormefen.alloc.bean.bind;

import java.io.Serializable;

/**
 * A phone bound to this user. Serializable because it is put into Intents as "userInfo".
 */
public class BindPhoneBean implements Serializable {

    private long t_id;
    private String phone;
    private String nick;
    private String portrait;
    /**
     * Client-only: marks the demo entry built from the display data, not from the server.
     */
    private boolean example;

    public long getT_id() {
        return t_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNick() {
        return nick;
    }

    public String getPortrait() {
        return portrait;
    }

    public boolean isExample() {
        return example;
    }

    public void setExample(boolean example) {
        this.example = example;
    }
}
