/*
 * Mixes fields that have getters only (id, number, title, volume_id) with fields other code sets
 * after loading through setters. volumeIndex is a String here, while DownloadedBibleMediaEntity
 * stores it as an int, so copying between the two needs a conversion. A fixed serialVersionUID
 * keeps cached copies loadable after compatible field changes.
 */
package com.belrivel.bible.model.BibleBook;

import java.io.Serializable;

/**
 * 圣经音频的一章。id 为数字字符串，number 为章号(从 1 开始)，audioUrl 为音频地址(已下载时换成本地路径)。
 * volumeIndex、volumeName、bibleId、bibleName 由目录页填写；downloadState(1 未下载，2 下载中，3 已下载，
 * 4 下载失败)、selected、editing、playing 只在本地使用。Serializable，因为请求会写入磁盘缓存
 */
public class BibleSectionModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private int number;
    private String title;
    private String audioUrl;
    /**
     * The underscore name is mirrored by getVolume_id. Renaming the field changes the name that
     * serialization uses, so older cached copies would lose the value.
     */
    private String volume_id;
    private String volumeIndex;
    private String volumeName;
    private String bibleId;
    private String bibleName;
    /**
     * Defaults to 0, which is none of the listed states 1 to 4 until something sets it.
     */
    private int downloadState;
    /**
     * The three flags default to false, so a freshly loaded chapter is unselected, not being
     * edited and not playing.
     */
    private boolean selected;
    private boolean editing;
    private boolean playing;

    public String getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getVolume_id() {
        return volume_id;
    }

    public String getVolumeIndex() {
        return volumeIndex;
    }

    public void setVolumeIndex(String volumeIndex) {
        this.volumeIndex = volumeIndex;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public String getBibleId() {
        return bibleId;
    }

    public void setBibleId(String bibleId) {
        this.bibleId = bibleId;
    }

    public String getBibleName() {
        return bibleName;
    }

    public void setBibleName(String bibleName) {
        this.bibleName = bibleName;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
