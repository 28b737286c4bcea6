/*
 * A plain holder for one downloaded chapter record: every field has a getter and a setter, and
 * instances are built either through the full constructor or field by field on an empty instance.
 * The DAO uses id as the row key, so two records with the same id are one row. volumeIndex and
 * chapterIndex are primitives, so they read back as 0 when never set.
 */
package com.belrivel.bible.database.table;

/**
 * One downloaded bible audio chapter, a row of DOWNLOADED_BIBLE_MEDIA_ENTITY read and written by
 * DownloadedBibleMediaEntityDao.
 */
public class DownloadedBibleMediaEntity {
    /**
     * Primary key of the row. The DAO's hasKey treats a null id as having no key, and the table
     * rejects a NULL ID.
     */
    private String id;
    private String url;
    private String title;
    private String bibleId;
    private String bibleName;
    private String volumeId;
    /**
     * An int, so it is always written to its NOT NULL INTEGER column; it is 0 when never set.
     */
    private int volumeIndex;
    private String volumeName;
    private int chapterIndex;
    /**
     * Stored as nullable text; it stays null when never set.
     */
    private String localPath;

    /**
     * Argument order is the column order that DownloadedBibleMediaEntityDao.readEntity reads.
     */
    public DownloadedBibleMediaEntity(String id, String url, String title, String bibleId, String bibleName,
            String volumeId, int volumeIndex, String volumeName, int chapterIndex,
            String localPath) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.bibleId = bibleId;
        this.bibleName = bibleName;
        this.volumeId = volumeId;
        this.volumeIndex = volumeIndex;
        this.volumeName = volumeName;
        this.chapterIndex = chapterIndex;
        this.localPath = localPath;
    }

    /**
     * Leaves every field null or 0. It suits filling an instance through the setters, as the DAO's
     * three-argument readEntity does.
     */
    public DownloadedBibleMediaEntity() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBibleId() {
        return this.bibleId;
    }

    public void setBibleId(String bibleId) {
        this.bibleId = bibleId;
    }

    public String getBibleName() {
        return this.bibleName;
    }

    public void setBibleName(String bibleName) {
        this.bibleName = bibleName;
    }

    public String getVolumeId() {
        return this.volumeId;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    public int getVolumeIndex() {
        return this.volumeIndex;
    }

    public void setVolumeIndex(int volumeIndex) {
        this.volumeIndex = volumeIndex;
    }

    public String getVolumeName() {
        return this.volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public int getChapterIndex() {
        return this.chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

}
