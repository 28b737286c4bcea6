/*
 * Holds one page of public inspirations; total is the overall count, so it can exceed the size of
 * this page's list.
 */
package com.belrivel.bible.newlands.model.bible.bean;

import com.belrivel.bible.model.InspirationListBean;

import java.util.List;

/**
 * 一页公开灵感与总数
 */
public class GetPublicInspirationListBean {

    private int total;
    private List<InspirationListBean> inspirationList;

    public int getTotal() {
        return total;
    }

    public List<InspirationListBean> getInspirationList() {
        return inspirationList;
    }
}
