/*
 * Plain data holder for one category on the audio home tab: its id, display and English titles,
 * its albums, and optional daily spirituality content.
 */
package com.belrivel.bible.activity.audiosquare.bean;

import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;

import java.util.List;

public class AudioAlbumCategory {
    private String id;
    private String title;
    /**
     * 目录的英文标题
     */
    private String englishTitle;
    /**
     * Albums shown in this category; for the bible_story category the presenter rewrites each
     * matching album's name and subtitle in place.
     */
    private List<AudioAlbumBean> album;

    /**
     * Set only through setSpiritualityDailyContent; the presenter fills it just for the
     * spiritual_practice category, so it stays null for the others.
     */
    private AudioHomeBean.SpiritualityDailyContentBean content;

    public String getEnglishTitle() {
        return englishTitle;
    }

    public void setEnglishTitle(String englishTitle) {
        this.englishTitle = englishTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AudioAlbumBean> getAlbum() {
        return album;
    }

    public void setAlbum(List<AudioAlbumBean> album) {
        this.album = album;
    }

    public void setSpiritualityDailyContent(AudioHomeBean.SpiritualityDailyContentBean content) {
        this.content = content;
    }

    public AudioHomeBean.SpiritualityDailyContentBean getContent() {
        return content;
    }
}
