package com.tormefen.alloc.bean;

/**
 * The user's own profile. portrait is a file name relative to the avatar base URL.
 */
public class UserInfo {

    private String nick;
    private String portrait;
    private int gender;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
