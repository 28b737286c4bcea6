/*
 * Holds one underline row as a plain bean. BibleLineAtionDBDao fills it through the ten-argument
 * constructor or the setters, and reads it through the getters when it binds statements. It shares
 * the location fields of BibleInspirationDB but carries the underlined text in bookContent and
 * keeps partIndex as a single comma-joined list. Unlike BibleInspirationDB, it is not
 * Serializable.
 */
package com.belrivel.bible.database;

/**
 * One underline, a row of BIBLE_LINE_ATION_DB read and written by BibleLineAtionDBDao.
 */
public class BibleLineAtionDB {
    /**
     * Null until the DAO inserts the row and writes the new row id back.
     */
    private Long _id;
    private String bibleId;
    private String bookName;
    private String bookContent;
    private String rollTitle;
    private String rollIndex;
    private String secIndex;
    /**
     * Part indexes joined with ",".
     */
    private String partIndex;
    /**
     * Primitive, so a bean built with the no-argument constructor holds 0 until it is set.
     */
    private long saveTime;
    private String netId;
    /**
     * Edit-mode check state of the list; not a column.
     */
    private boolean isSelected;

    /**
     * Argument order is the column order that BibleLineAtionDBDao.readEntity reads.
     */
    public BibleLineAtionDB(Long _id, String bibleId, String bookName, String bookContent,
            String rollTitle, String rollIndex, String secIndex, String partIndex, long saveTime,
            String netId) {
        this._id = _id;
        this.bibleId = bibleId;
        this.bookName = bookName;
        this.bookContent = bookContent;
        this.rollTitle = rollTitle;
        this.rollIndex = rollIndex;
        this.secIndex = secIndex;
        this.partIndex = partIndex;
        this.saveTime = saveTime;
        this.netId = netId;
    }

    /**
     * Lets callers build a new underline and fill it through setters. Leaving _id null lets the
     * insert assign one.
     */
    public BibleLineAtionDB() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getBibleId() {
        return this.bibleId;
    }

    public void setBibleId(String bibleId) {
        this.bibleId = bibleId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookContent() {
        return this.bookContent;
    }

    public void setBookContent(String bookContent) {
        this.bookContent = bookContent;
    }

    public String getRollTitle() {
        return this.rollTitle;
    }

    public void setRollTitle(String rollTitle) {
        this.rollTitle = rollTitle;
    }

    public String getRollIndex() {
        return this.rollIndex;
    }

    public void setRollIndex(String rollIndex) {
        this.rollIndex = rollIndex;
    }

    public String getSecIndex() {
        return this.secIndex;
    }

    public void setSecIndex(String secIndex) {
        this.secIndex = secIndex;
    }

    public String getPartIndex() {
        return this.partIndex;
    }

    public void setPartIndex(String partIndex) {
        this.partIndex = partIndex;
    }

    public long getSaveTime() {
        return this.saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getNetId() {
        return this.netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }

    /**
     * Neither constructor sets this flag, so every bean starts with false until the list sets it.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
