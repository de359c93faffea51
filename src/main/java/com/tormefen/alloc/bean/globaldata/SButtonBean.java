package com.tormefen.alloc.bean.globaldata;

/**
 * A button entry of the server's display data; bkey names a GlobalData field.
 */
public class SButtonBean {

    private String bkey;
    private String bvalue;
    private Boolean bopen;

    public String getBkey() {
        return bkey;
    }

    public String getBvalue() {
        return bvalue;
    }

    public Boolean getBopen() {
        return bopen;
    }
}
