/*
 * Wraps either a roll-type header or a roll list entry so one multi-type list adapter can show
 * both. The constructor that is used sets itemType, and only the matching getter returns non-null.
 */
package com.belrivel.bible.activity.catalog.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 目录数据
 *
 */

public class RollAdapterBean implements MultiItemEntity {

    public static final int TYPE_ROLL_TYPE = 1;
    public static final int TYPE_ROLL_LIST = 2;

    private RollListItemBean listItemBean;
    private RollTypeItemBean rollTypeBean;
    /**
     * Fixed at construction to TYPE_ROLL_TYPE or TYPE_ROLL_LIST, and used to pick the row layout.
     */
    private int itemType;

    public RollAdapterBean(RollListItemBean listItemBean) {
        this.listItemBean = listItemBean;
        itemType = TYPE_ROLL_LIST;
    }

    public RollAdapterBean(RollTypeItemBean rollTypeBean) {
        this.rollTypeBean = rollTypeBean;
        itemType = TYPE_ROLL_TYPE;
    }

    public RollListItemBean getListItemBean() {
        return listItemBean;
    }

    public RollTypeItemBean getRollTypeBean() {
        return rollTypeBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
