/*
 * One audio album as parsed from JSON, with setters on most fields so that list pages can fill in
 * or adjust them. id, nickName and playCounts have getters only.
 */
package com.belrivel.bible.newlands.model.bible.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 一个音频专辑。coverId 为封面图片 id；type 为 1 表示圣经音频专辑(bibleId 为其圣经版本)；
 * categoryId 为所属分类，由列表页填写
 */
public class AudioAlbumBean {

    private String id;
    private String name;
    /**
     * The JSON key is subname, while the field and its accessors use subtitle. Renaming the field
     * does not change parsing as long as this annotation stays.
     */
    @SerializedName("subname")
    private String subtitle;
    private String nickName;
    private String coverId;
    private String categoryId;
    private String bibleId;
    private int playCounts;
    /**
     * Zero when the key is missing, so a parsed album counts as a bible album only if the response
     * sets it to 1.
     */
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCoverId() {
        return coverId;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getBibleId() {
        return bibleId;
    }

    public void setBibleId(String bibleId) {
        this.bibleId = bibleId;
    }

    public int getPlayCounts() {
        return playCounts;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
