/*
 * Holds eight read-only fields with no setters. They are filled either by copying from an
 * AudioPlayRecord or left at their defaults by the empty constructor.
 */
package com.belrivel.bible.activity.recent_play.bean;

/**
 * The latest play record of one audio category. type: 1 bible chapter, 0 album track.
 */
public class RecentAudioPlayMsg {

    private int type;
    private String albumid;
    private String volumeid;
    private String chapterid;
    private String uaudioid;
    private String title;
    private String subtitle;
    private String recentImageid;

    /**
     * Leaves type at 0 and every string null.
     */
    public RecentAudioPlayMsg() {
    }

    /**
     * Copies eight fields. id, timestamp, createtime, bibleid, playCounts and categoryId are not
     * kept, and imageId is renamed recentImageid. A null record throws NullPointerException.
     */
    public RecentAudioPlayMsg(AudioPlayRecord record) {
        this.type = record.getType();
        this.albumid = record.getAlbumid();
        this.volumeid = record.getVolumeid();
        this.chapterid = record.getChapterid();
        this.uaudioid = record.getUaudioid();
        this.title = record.getTitle();
        this.subtitle = record.getSubtitle();
        this.recentImageid = record.getImageId();
    }

    public int getType() {
        return type;
    }

    public String getAlbumid() {
        return albumid;
    }

    public String getVolumeid() {
        return volumeid;
    }

    public String getChapterid() {
        return chapterid;
    }

    public String getUaudioid() {
        return uaudioid;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getRecentImageid() {
        return recentImageid;
    }
}
