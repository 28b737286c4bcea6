/*
 * Holds one downloaded bible text file: its names, description, size, file url, group and local
 * path, plus an in-memory check flag. DownloadedBibleEntityDao persists every field except that
 * flag, using the all-argument constructor or the setters.
 */
package com.belrivel.bible.database.table;

/**
 * One downloaded bible text file, a row of DOWNLOADED_BIBLE_ENTITY read and written by
 * DownloadedBibleEntityDao.
 */
public class DownloadedBibleEntity {
    /**
     * Primary key, supplied by the caller; it must be non-null before insert because the ID column
     * is NOT NULL.
     */
    private String id;
    private String name;
    private String simpleName;
    private String desc;
    /**
     * Kept as text, not a number; nothing here parses it or does arithmetic on it.
     */
    private String fileSize;
    private String fileUrl;
    private String groupId;
    /**
     * Stored as given; a null stays NULL in the table.
     */
    private String localPath;
    /**
     * Check state of the edit list; not a column.
     */
    private boolean isChecked;

    /**
     * Argument order is the column order that DownloadedBibleEntityDao.readEntity reads.
     */
    public DownloadedBibleEntity(String id, String name, String simpleName, String desc, String fileSize,
            String fileUrl, String groupId, String localPath) {
        this.id = id;
        this.name = name;
        this.simpleName = simpleName;
        this.desc = desc;
        this.fileSize = fileSize;
        this.fileUrl = fileUrl;
        this.groupId = groupId;
        this.localPath = localPath;
    }

    public DownloadedBibleEntity() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSimpleName() {
        return this.simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * No DAO column maps to this flag, so loaded entities start false and a refill from the cursor
     * leaves it untouched.
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Changes only this object; updating the row through the DAO does not record it.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
