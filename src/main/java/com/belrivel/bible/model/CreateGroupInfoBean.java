/*
 * Pairs a GroupInfoBean, held in the field gorupPo, with a string upid. Both are read and written
 * only through plain accessors.
 */
package com.belrivel.bible.model;

public class CreateGroupInfoBean {
    private GroupInfoBean gorupPo;

    private String upid;

    public GroupInfoBean getGorupPo() {
        return gorupPo;
    }

    public void setGorupPo(GroupInfoBean gorupPo) {
        this.gorupPo = gorupPo;
    }

    public String getUpid() {
        return upid;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }
}
