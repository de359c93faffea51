/*
 * Holds a single MinePhoneBean and a list of BindPhoneBean, each read and replaced whole through
 * its getter and setter; nothing is copied or checked.
 */
package com.tormefen.alloc.bean.bind;

import java.util.List;

public class BindPhoneData {

    private MinePhoneBean newest_update;

    public MinePhoneBean getNewest_update() {
        return newest_update;
    }

    public void setNewest_update(MinePhoneBean newest_update) {
        this.newest_update = newest_update;
    }

    private List<BindPhoneBean> list;

    public List<BindPhoneBean> getList() {
        return list;
    }

    public void setList(List<BindPhoneBean> list) {
        this.list = list;
    }
}
