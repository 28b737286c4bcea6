package com.belrivel.bible.newlands.model.bible.bean;

import com.belrivel.bible.player.bean.MediaItem;

import java.util.List;

/**
 * The bible audio track that was playing, saved as JSON: the bible, volume and chapter of the
 * current item, the track and the position in it.
 */
public class BibleMediaPlayHistoryBean {

    private String bibleId;
    private String bibleName;
    private String volumeId;
    private String chapterId;
    private List<MediaItem> track;
    private int posInTrack;

    public void setBibleId(String bibleId) {
        this.bibleId = bibleId;
    }

    public void setBibleName(String bibleName) {
        this.bibleName = bibleName;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setTrack(List<MediaItem> track) {
        this.track = track;
    }

    public void setPosInTrack(int posInTrack) {
        this.posInTrack = posInTrack;
    }
}
