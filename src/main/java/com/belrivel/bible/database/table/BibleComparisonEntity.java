package com.belrivel.bible.database.table;

/**
 * One bible version chosen for comparison, a row of BIBLE_COMPARISON_ENTITY read and written by
 * BibleComparisonEntityDao; bibleId is the key.
 */
public class BibleComparisonEntity {
    private Long bibleId;
    private String bibleName;
    private String simpleName;

    /**
     * Argument order is the column order that BibleComparisonEntityDao.readEntity reads.
     */
    public BibleComparisonEntity(Long bibleId, String bibleName, String simpleName) {
        this.bibleId = bibleId;
        this.bibleName = bibleName;
        this.simpleName = simpleName;
    }

    public Long getBibleId() {
        return this.bibleId;
    }

    public void setBibleId(Long bibleId) {
        this.bibleId = bibleId;
    }

    public String getBibleName() {
        return this.bibleName;
    }

    public void setBibleName(String bibleName) {
        this.bibleName = bibleName;
    }

    public String getSimpleName() {
        return this.simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }
}
