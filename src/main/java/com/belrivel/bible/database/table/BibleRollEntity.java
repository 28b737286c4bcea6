/*
 * Holds one roll of a bible as a plain bean: the bible it belongs to, its index within that bible,
 * and its full and short names. BibleRollEntityDao fills it through the six-argument constructor
 * or the setters and binds it back through the getters.
 */
package com.belrivel.bible.database.table;

/**
 * One roll (book) of a locally parsed bible, a row of BIBLE_ROLL_ENTITY read and written by
 * BibleRollEntityDao.
 */
public class BibleRollEntity {
    /**
     * Null for a roll not yet stored; the DAO writes the new row id back after the insert.
     */
    private Long id;
    private int bibleId;
    private String bibleName;
    /**
     * Together with bibleId this forms the table's unique key. As a primitive int it is 0 until
     * set, so two unsaved rolls of one bible both left at 0 collide on insert.
     */
    private int rollIndex;
    private String rollName;
    private String simpleName;

    /**
     * Argument order is the column order that BibleRollEntityDao.readEntity reads.
     */
    public BibleRollEntity(Long id, int bibleId, String bibleName, int rollIndex, String rollName,
            String simpleName) {
        this.id = id;
        this.bibleId = bibleId;
        this.bibleName = bibleName;
        this.rollIndex = rollIndex;
        this.rollName = rollName;
        this.simpleName = simpleName;
    }

    public BibleRollEntity() {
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

    public int getRollIndex() {
        return this.rollIndex;
    }

    public void setRollIndex(int rollIndex) {
        this.rollIndex = rollIndex;
    }

    public String getRollName() {
        return this.rollName;
    }

    public void setRollName(String rollName) {
        this.rollName = rollName;
    }

    public String getSimpleName() {
        return this.simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

}
