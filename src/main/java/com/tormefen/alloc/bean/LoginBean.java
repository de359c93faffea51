package com.tormefen.alloc.bean;

/**
 * Login reply: the session token and the URL prefix of avatar file names.
 */
public class LoginBean {

    private String token;
    private String portrait_url;

    public String getToken() {
        return token;
    }

    public String getPortrait_url() {
        return portrait_url;
    }
}
