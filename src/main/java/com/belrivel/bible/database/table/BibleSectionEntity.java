/*
 * Holds one chapter's text together with the bible, roll and section it belongs to, as a plain
 * mutable bean with no logic of its own. BibleSectionEntityDao builds it through the all-argument
 * constructor or refills it with the setters, and reads it back through the getters when binding
 * insert and update statements.
 */
package com.belrivel.bible.database.table;

/**
 * One section (chapter) text of a locally parsed bible, a row of BIBLE_SECTION_ENTITY read and
 * written by BibleSectionEntityDao.
 */
public class BibleSectionEntity {
    /**
     * Row key; null until the entity is inserted, after which
     * BibleSectionEntityDao.updateKeyAfterInsert stores the SQLite row id here.
     */
    private Long id;
    /**
     * Together with rollIndex and sectionIndex this value forms a unique index, so two entities
     * sharing all three values cannot both be stored.
     */
    private int bibleId;
    private String bibleName;
    private String rollName;
    private int rollIndex;
    private int sectionIndex;
    private String sectionContent;

    /**
     * Argument order is the column order that BibleSectionEntityDao.readEntity reads.
     */
    public BibleSectionEntity(Long id, int bibleId, String bibleName, String rollName, int rollIndex,
            int sectionIndex, String sectionContent) {
        this.id = id;
        this.bibleId = bibleId;
        this.bibleName = bibleName;
        this.rollName = rollName;
        this.rollIndex = rollIndex;
        this.sectionIndex = sectionIndex;
        this.sectionContent = sectionContent;
    }

    /**
     * Leaves id and all strings null and every int at 0 until the setters run.
     */
    public BibleSectionEntity() {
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

    public String getRollName() {
        return this.rollName;
    }

    public void setRollName(String rollName) {
        this.rollName = rollName;
    }

    public int getRollIndex() {
        return this.rollIndex;
    }

    public void setRollIndex(int rollIndex) {
        this.rollIndex = rollIndex;
    }

    public int getSectionIndex() {
        return this.sectionIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public String getSectionContent() {
        return this.sectionContent;
    }

    public void setSectionContent(String sectionContent) {
        this.sectionContent = sectionContent;
    }

}
