/*
 * Holds one search-history row: the searched text, a bible id, a roll, section and part position,
 * a creation time and an isFromIndex flag, all with plain accessors. BibleSearchHistoryEntityDao
 * maps each field to a column of BIBLE_SEARCH_HISTORY_ENTITY and fills rows back in through the
 * full constructor or the setters.
 */
package com.belrivel.bible.model;

public class BibleSearchHistoryEntity {
    /**
     * A boxed Long so it can be null before insert. The DAO then leaves _id unbound and writes the
     * generated row id back through setId.
     */
    private Long id;
    private String bibleId;
    private String searchText;
    private int rollId;
    private String rollName;
    private int sectionId;
    private int partId;
    /**
     * Defaults to the time the object is built; the full constructor and setCreateTime overwrite
     * it.
     */
    private long createTime = System.currentTimeMillis();
    /**
     * Stored as 1 or 0 in an INTEGER column and read back as true for any non-zero value.
     */
    private boolean isFromIndex ;

    /**
     * The argument order matches the column order that the DAO's readEntity passes in.
     */
    public BibleSearchHistoryEntity(Long id, String bibleId, String searchText,
            int rollId, String rollName, int sectionId, int partId,
            long createTime, boolean isFromIndex) {
        this.id = id;
        this.bibleId = bibleId;
        this.searchText = searchText;
        this.rollId = rollId;
        this.rollName = rollName;
        this.sectionId = sectionId;
        this.partId = partId;
        this.createTime = createTime;
        this.isFromIndex = isFromIndex;
    }

    public BibleSearchHistoryEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBibleId() {
        return this.bibleId;
    }

    public void setBibleId(String bibleId) {
        this.bibleId = bibleId;
    }

    public String getSearchText() {
        return this.searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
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

    public boolean getIsFromIndex() {
        return this.isFromIndex;
    }

    public void setIsFromIndex(boolean isFromIndex) {
        this.isFromIndex = isFromIndex;
    }


}
