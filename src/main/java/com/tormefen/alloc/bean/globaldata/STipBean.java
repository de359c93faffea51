package com.tormefen.alloc.bean.globaldata;

/**
 * A tip entry of the server's display data; tkey names a GlobalData field.
 */
public class STipBean {

    private String tkey;
    private String tname;
    private String tvalue;

    public String getTkey() {
        return tkey;
    }

    public String getTname() {
        return tname;
    }

    public String getTvalue() {
        return tvalue;
    }
}
