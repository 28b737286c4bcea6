/*
 * Maps one reading-history record from JSON through Gson. Most wire keys such as c_num and v_title
 * are renamed to readable Java names. Every value, numeric ones included, is kept as a String, so
 * callers parse before comparing or counting.
 */
package com.belrivel.bible.model;

import com.google.gson.annotations.SerializedName;

public class ReadHistoryBean {
    /**
     * No annotation, so Gson uses the field name "id" as the key.
     */
    private String id;
    @SerializedName("userid")
    private String userId;
    @SerializedName("bibleid")
    private String bibleId;
    /**
     * c_num fills sectionIndex and cs_num fills partIndex. A mismatched key is not an error in
     * Gson; it leaves the field null.
     */
    @SerializedName("c_num")
    private String sectionIndex;
    @SerializedName("cs_num")
    private String partIndex;
    /**
     * v_title and v_num fill rollName and rollIndex.
     */
    @SerializedName("v_title")
    private String rollName;
    @SerializedName("v_num")
    private String rollIndex;
    @SerializedName("bible_name")
    private String bibleName;
    /**
     * createtime is kept as the raw server string, unparsed.
     */
    @SerializedName("createtime")
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBibleId() {
        return bibleId;
    }

    public void setBibleId(String bibleId) {
        this.bibleId = bibleId;
    }

    public String getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(String sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public String getPartIndex() {
        return partIndex;
    }

    public void setPartIndex(String partIndex) {
        this.partIndex = partIndex;
    }

    public String getRollName() {
        return rollName;
    }

    public void setRollName(String rollName) {
        this.rollName = rollName;
    }

    public String getRollIndex() {
        return rollIndex;
    }

    public void setRollIndex(String rollIndex) {
        this.rollIndex = rollIndex;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBibleName() {
        return bibleName;
    }

    public void setBibleName(String bibleName) {
        this.bibleName = bibleName;
    }
}
