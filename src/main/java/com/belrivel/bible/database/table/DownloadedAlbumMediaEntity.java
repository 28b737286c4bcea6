/*
 * Holds one downloaded album track: its album, name and user fields, play counts and time, url and
 * local path, plus an in-memory selection flag. DownloadedAlbumMediaEntityDao persists every field
 * except that flag, building instances through the all-argument constructor or filling them
 * through the setters.
 */
package com.belrivel.bible.database.table;

/**
 * One downloaded album track, a row of DOWNLOADED_ALBUM_MEDIA_ENTITY read and written by
 * DownloadedAlbumMediaEntityDao.
 */
public class DownloadedAlbumMediaEntity {
    /**
     * Primary key, a string given by the caller rather than generated, so it must be set before
     * insert because the ID column is NOT NULL.
     */
    private String id;
    private String albumId;
    private String albumName;
    private String avatarId;
    private String name;
    private String nickName;
    /**
     * Stored in NOT NULL integer columns; an unset value is stored as 0.
     */
    private int playCounts;
    private int playTime;
    private String url;
    private String userId;
    /**
     * Stored as given; a null is kept as NULL in the table.
     */
    private String localPath;
    /**
     * Check state of the manage list; not a column.
     */
    private boolean isSelected;

    /**
     * Argument order is the column order that DownloadedAlbumMediaEntityDao.readEntity reads.
     */
    public DownloadedAlbumMediaEntity(String id, String albumId, String albumName, String avatarId, String name,
            String nickName, int playCounts, int playTime, String url, String userId,
            String localPath) {
        this.id = id;
        this.albumId = albumId;
        this.albumName = albumName;
        this.avatarId = avatarId;
        this.name = name;
        this.nickName = nickName;
        this.playCounts = playCounts;
        this.playTime = playTime;
        this.url = url;
        this.userId = userId;
        this.localPath = localPath;
    }

    public DownloadedAlbumMediaEntity() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlbumId() {
        return this.albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAvatarId() {
        return this.avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPlayCounts() {
        return this.playCounts;
    }

    public void setPlayCounts(int playCounts) {
        this.playCounts = playCounts;
    }

    public int getPlayTime() {
        return this.playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * The DAO never binds or reads this flag, so it is false on every loaded entity and survives a
     * readEntity refill unchanged.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changes only in-memory state; updating the row through the DAO does not persist it.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
