/*
 * Carries the identity and display fields of one audio item, whether it is an album track or a
 * Bible chapter. Each of its four constructors copies what its source object offers, and any field
 * a source lacks stays null, or 0 for the timestamp. The type field uses TYPE_ALBUM or TYPE_BIBLE
 * to tell the two kinds apart. These values match the constants in AudioCollectBean, so a type
 * copied from a collected row keeps its meaning.
 */
package com.belrivel.bible.activity.audio_collect.bean;

import com.belrivel.bible.activity.audiosquare.bean.AudioHomeBean;
import com.belrivel.bible.activity.recent_play.bean.AudioPlayRecord;
import com.belrivel.bible.activity.recent_play.bean.RecentAudioPlayMsg;

public class AudioBean {

    /**
     * Values for the type field: 0 marks an album item, where albumid and uaudioid identify it; 1
     * marks a Bible item, where bibleid, volumeid and chapterid identify it.
     */
    public static final int TYPE_ALBUM = 0;
    public static final int TYPE_BIBLE = 1;

    private String albumid;
    private String volumeid;
    private String chapterid;
    private String uaudioid;
    /**
     * Only the AudioCollectBean and AudioPlayRecord constructors set this field, so beans built
     * from home content or a recent-play message keep 0.
     */
    private long timestamp = 0;
    private String bibleid;
    private int type;
    private String subtitle;
    private String title;



    /**
     * Copies all nine fields from a stored collection row; the row's database id and createtime
     * are not carried over.
     */
    public AudioBean(AudioCollectBean bean) {
        this.albumid = bean.getAlbumid();
        this.uaudioid = bean.getUaudioid();
        this.bibleid = bean.getBibleId();
        this.volumeid = bean.getVolumeid();
        this.chapterid = bean.getChapterid();
        this.title = bean.getTitle();
        this.subtitle = bean.getSubtitle();
        this.type = bean.getType();
        this.timestamp = bean.getTimestamp();
    }

    /**
     * Home daily content is always treated as an album item. The item's name becomes the subtitle
     * and its id becomes uaudioid, while bibleid, volumeid and chapterid stay null.
     */
    public AudioBean(AudioHomeBean.SpiritualityDailyContentBean bean) {
        this.albumid = bean.getAlbumId();
        this.title = bean.getTitle();
        this.subtitle = bean.getName();
        this.type = TYPE_ALBUM;
        this.uaudioid = bean.getId();
    }


    /**
     * Copies the same nine fields as the AudioCollectBean constructor, including bibleid and
     * timestamp.
     */
    public AudioBean(AudioPlayRecord record) {
        this.albumid = record.getAlbumid();
        this.uaudioid = record.getUaudioid();
        this.bibleid = record.getBibleid();
        this.volumeid = record.getVolumeid();
        this.chapterid = record.getChapterid();
        this.title = record.getTitle();
        this.subtitle = record.getSubtitle();
        this.type = record.getType();
        this.timestamp = record.getTimestamp();
    }

    /**
     * Copies no bibleid and no timestamp, so a bean built here has a null bibleid and a timestamp
     * of 0 even when its type is TYPE_BIBLE.
     */
    public AudioBean(RecentAudioPlayMsg msg) {
        this.albumid = msg.getAlbumid();
        this.chapterid = msg.getChapterid();
        this.volumeid = msg.getVolumeid();
        this.title = msg.getTitle();
        this.subtitle = msg.getSubtitle();
        this.type = msg.getType();
        this.uaudioid = msg.getUaudioid();
    }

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
}
