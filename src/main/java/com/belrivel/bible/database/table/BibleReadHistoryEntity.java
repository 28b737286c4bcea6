/*
 * Holds one reading position as a plain bean: the bible, roll and section being read, the part
 * within it, and a creation time. BibleReadHistoryEntityDao fills it through the eight-argument
 * constructor or the setters and binds it back through the getters. The ids are primitive ints, so
 * none can be null and an unset one reads as 0.
 */
package com.belrivel.bible.database.table;

/**
 * One reading position, a row of BIBLE_READ_HISTORY_ENTITY read and written by
 * BibleReadHistoryEntityDao. The table holds one row per bible, roll and section.
 */
public class BibleReadHistoryEntity {
    /**
     * Null for a position not yet stored; the DAO writes the assigned row id back after the
     * insert.
     */
    private Long id;
    private int bibleId;
    private String bibleName;
    private int rollId;
    private String rollName;
    private int sectionId;
    /**
     * Not part of the unique key, so rows that differ only in partId collide on the index.
     */
    private int partId;
    /**
     * Stored in a NOT NULL integer column; a bean from the no-argument constructor holds 0 until
     * it is set.
     */
    private long createTime;

    /**
     * Argument order is the column order that BibleReadHistoryEntityDao.readEntity reads.
     */
    public BibleReadHistoryEntity(Long id, int bibleId, String bibleName, int rollId, String rollName,
            int sectionId, int partId, long createTime) {
        this.id = id;
        this.bibleId = bibleId;
        this.bibleName = bibleName;
        this.rollId = rollId;
        this.rollName = rollName;
        this.sectionId = sectionId;
        this.partId = partId;
        this.createTime = createTime;
    }

    public BibleReadHistoryEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getBibleId() {
        return this.bibleId;
    }

    public void setBibleId(int bibleId) {
        this.bibleId = bibleId;
    }

    public String getBibleName() {
        return this.bibleName;
    }

    public void setBibleName(String bibleName) {
        this.bibleName = bibleName;
    }

    public int getRollId() {
        return this.rollId;
    }

    public void setRollId(int rollId) {
        this.rollId = rollId;
    }

    public String getRollName() {
        return this.rollName;
    }

    public void setRollName(String rollName) {
        this.rollName = rollName;
    }

    public int getSectionId() {
        return this.sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getPartId() {
        return this.partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
