// Stand-in for BRVAH 2.x's AbstractExpandableItem (com.chad.library.adapter.base.entity): holds an item's sub-items.
package com.chad.library.adapter.base.entity;

import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    protected List<T> mSubItems;

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }
}
