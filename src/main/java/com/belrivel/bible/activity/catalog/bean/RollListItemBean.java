/*
 * Holds the books under one catalog group, with the group's type and the collapse flag that the
 * adapter reads.
 */
package com.belrivel.bible.activity.catalog.bean;

import com.belrivel.bible.model.BibleBook.BibleRollModel;

import java.util.List;

/**
 * 目录分组下的书卷列表，type 与分组头的 type 对应。点击分组头折叠/展开；适配器在 isExpand() 为 false 时
 * 显示书卷，所以默认 false（展开）。
 */
public class RollListItemBean {

    private List<BibleRollModel.TestamentsBean> list;
    private int type;
    private boolean expand;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show in this row.
     */
    public RollListItemBean(List<BibleRollModel.TestamentsBean> list, int type) {
        this.list = list;
        this.type = type;
    }

    public List<BibleRollModel.TestamentsBean> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
