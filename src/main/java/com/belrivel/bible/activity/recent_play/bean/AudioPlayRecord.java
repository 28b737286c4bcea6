/*
 * Holds one play record as fourteen fields that map one to one onto table columns, with plain
 * getters and setters that the DAO uses to bind and refill rows. The full constructor is how the
 * DAO builds a record from a cursor row. The empty constructor leaves every field at its default.
 */
package com.belrivel.bible.activity.recent_play.bean;

/**
 * One play of an audio, a row of AUDIO_PLAY_RECORD read and written by AudioPlayRecordDao, and
 * the record the server takes and lists.
 */
public class AudioPlayRecord {
    /**
     * A boxed Long, so null can mean not yet inserted. The DAO leaves the key column unbound for
     * null and writes the new row id back after insert.
     */
    private Long id;
    /**
     * 1 for a bible chapter, 0 for an album track.
     */
    private int type;
    /**
     * Together with uaudioid, this identifies an album track, and the pair is unique in the table.
     */
    private String albumid;
    private String volumeid;
    private String chapterid;
    private String uaudioid;
    /**
     * Stored in a NOT NULL column, as is createtime, so an unset value is saved as 0.
     */
    private long timestamp;
    /**
     * Together with volumeid and chapterid, this forms the table's second unique key.
     */
    private String bibleid;
    private long createtime;
    private String subtitle;
    private String title;
    /**
     * Copied into RecentAudioPlayMsg as recentImageid.
     */
    private String imageId;
    /**
     * Decimal text, read back with Integer.parseInt.
     */
    private String playCounts;
    private String categoryId;

    /**
     * Argument order is the column order that AudioPlayRecordDao.readEntity reads.
     */
    public AudioPlayRecord(Long id, int type, String albumid, String volumeid, String chapterid,
            String uaudioid, long timestamp, String bibleid, long createtime,
            String subtitle, String title, String imageId, String playCounts,
            String categoryId) {
        this.id = id;
        this.type = type;
        this.albumid = albumid;
        this.volumeid = volumeid;
        this.chapterid = chapterid;
        this.uaudioid = uaudioid;
        this.timestamp = timestamp;
        this.bibleid = bibleid;
        this.createtime = createtime;
        this.subtitle = subtitle;
        this.title = title;
        this.imageId = imageId;
        this.playCounts = playCounts;
        this.categoryId = categoryId;
    }

    /**
     * Leaves type at 0, which by the field rule above means an album track, and leaves id null.
     */
    public AudioPlayRecord() {
    }

    /**
     * Null until the record is inserted or read from the database.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlbumid() {
        return this.albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getVolumeid() {
        return this.volumeid;
    }

    public void setVolumeid(String volumeid) {
        this.volumeid = volumeid;
    }

    public String getChapterid() {
        return this.chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public String getUaudioid() {
        return this.uaudioid;
    }

    public void setUaudioid(String uaudioid) {
        this.uaudioid = uaudioid;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getBibleid() {
        return this.bibleid;
    }

    public void setBibleid(String bibleid) {
        this.bibleid = bibleid;
    }

    public long getCreatetime() {
        return this.createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageId() {
        return this.imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getPlayCounts() {
        return this.playCounts;
    }

    public void setPlayCounts(String playCounts) {
        this.playCounts = playCounts;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

}
