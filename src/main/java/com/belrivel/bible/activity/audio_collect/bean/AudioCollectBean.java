/*
 * Defines one collected audio item as stored in the AUDIO_COLLECT_BEAN table, which
 * AudioCollectBeanDao reads and writes through the getters, setters and all-field constructor. The
 * nullable Long id is the primary key and stays null until an insert assigns it.
 */
package com.belrivel.bible.activity.audio_collect.bean;

public class AudioCollectBean {


    /**
     * Same values as AudioBean's constants; the type is stored in the NOT NULL TYPE column.
     */
    public static final int TYPE_ALBUM = 0;
    public static final int TYPE_BIBLE = 1;

    /**
     * Package-private and nullable. A null id means the row is not yet stored, and the DAO writes
     * the generated row id back here after an insert.
     */
    Long id;
    private int type;
    private String albumid;
    private String volumeid;
    private String chapterid;
    private String uaudioid;
    /**
     * Defaults to 0 because its TIMESTAMP column is NOT NULL and is always bound.
     */
    private long timestamp = 0;
    private String bibleid;
    /**
     * Stored in the NOT NULL CREATETIME column; AudioBean's constructor does not copy it.
     */
    private long createtime;
    private String subtitle;
    private String title;



    /**
     * Lets callers build an entry with setters and leave id null, so that the database assigns the
     * key.
     */
    public AudioCollectBean() {
    }

    /**
     * Arguments follow the table's column order, and the DAO's readEntity calls this with cursor
     * columns offset+0 to offset+10.
     */
    public AudioCollectBean(Long id, int type, String albumid, String volumeid, String chapterid, String uaudioid, long timestamp, String bibleid, long createtime, String subtitle, String title) {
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
    }

    /**
     * Reads the same field as getBibleid; the DAO uses getBibleid and setBibleid, while AudioBean
     * uses this spelling.
     */
    public String getBibleId() {
        return bibleid;
    }

    public void setBibleId(String id) {
        this.bibleid = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getVolumeid() {
        return volumeid;
    }

    public void setVolumeid(String volumeid) {
        this.volumeid = volumeid;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public String getUaudioid() {
        return uaudioid;
    }

    public void setUaudioid(String uaudioid) {
        this.uaudioid = uaudioid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBibleid() {
        return bibleid;
    }

    public void setBibleid(String bibleid) {
        this.bibleid = bibleid;
    }
}
