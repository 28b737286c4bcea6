/*
 * Serializable entry holding an id, title, author, release time, body and three counts kept as
 * strings, plus an int collection status. It is the greenDAO entity of MannaDataBeanDao, which
 * fills it from a cursor through the positional constructor or the setters; only getTitle does
 * more than return a field.
 */
package com.belrivel.bible.activity.biblewiki.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MannaDataBean implements Serializable {

    private static final long serialVersionUID = 7366016312374670883L;
    private String grainId;
    private String title;
    private String author;
    private String releaseTime;
    private String content;
    private String praiseNumber;
    private String collectionNumber;
    private String readNumber;
    /**
     * Primitive, so it defaults to 0 and is never null, matching the NOT NULL column.
     */
    private int collectionStatus;

    public int getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(int collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public MannaDataBean() {
    }

    /**
     * Argument order matches the column order MannaDataBeanDao.readEntity reads, offsets 0 to 8.
     */
    public MannaDataBean(String grainId, String title, String author, String releaseTime, String content, String praiseNumber, String collectionNumber, String readNumber,
            int collectionStatus) {
        this.grainId = grainId;
        this.title = title;
        this.author = author;
        this.releaseTime = releaseTime;
        this.content = content;
        this.praiseNumber = praiseNumber;
        this.collectionNumber = collectionNumber;
        this.readNumber = readNumber;
        this.collectionStatus = collectionStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPraiseNumber() {
        return praiseNumber;
    }

    public void setPraiseNumber(String praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public String getCollectionNumber() {
        return collectionNumber;
    }

    public void setCollectionNumber(String collectionNumber) {
        this.collectionNumber = collectionNumber;
    }

    public String getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(String readNumber) {
        this.readNumber = readNumber;
    }

    public String getGrainId() {
        return grainId;
    }

    public void setGrainId(String grainId) {
        this.grainId = grainId;
    }

    /**
     * Rewrites the stored title on read: if it contains "——", the title is split on that separator
     * and the second piece replaces the field. "A——B——C" splits to [A, B, C] and becomes "B";
     * "A——" splits to [A] because trailing empty pieces are dropped, so it stays unchanged.
     * Because the field itself changes, later calls and the DAO's bindValues see the trimmed text.
     */
    public String getTitle() {
        if (!TextUtils.isEmpty(title)) {
            if (title.contains("——")) {
                String[] split = title.split("——");
                if (split.length > 1) {
                    title = split[1];
                }
            }
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }
}
