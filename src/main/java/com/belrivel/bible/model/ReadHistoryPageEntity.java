/*
 * Wraps either a read-date heading or one BibleReadHistoryEntity as a list item for a multi-type
 * adapter. getItemType reports TYPE_READ_DATE or TYPE_READ_PART so the adapter can pick a layout.
 */
package com.belrivel.bible.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belrivel.bible.database.table.BibleReadHistoryEntity;

public class ReadHistoryPageEntity implements MultiItemEntity {
    public static final int TYPE_READ_DATE = 17;
    public static final int TYPE_READ_PART = 18;

    private String readTime;
    private BibleReadHistoryEntity history;
    /**
     * Starts as the date type, and only the history constructor changes it. With no setter, the
     * type is fixed at construction, even if setHistory is later called on a date item.
     */
    private int itemType = TYPE_READ_DATE;
    /**
     * Stored only for callers; nothing in this class reads it.
     */
    private int itemTypeCount;

    public ReadHistoryPageEntity(String readTime) {
        this.readTime = readTime;
    }

    public ReadHistoryPageEntity(BibleReadHistoryEntity history) {
        this.itemType = TYPE_READ_PART;
        this.history = history;
    }

    public int getItemTypeCount() {
        return itemTypeCount;
    }

    public void setItemTypeCount(int itemTypeCount) {
        this.itemTypeCount = itemTypeCount;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public BibleReadHistoryEntity getHistory() {
        return history;
    }

    public void setHistory(BibleReadHistoryEntity history) {
        this.history = history;
    }
}
