/*
 * Holds a bibleId and content string pair with plain accessors. It implements Serializable, so it
 * can be written with Java object serialization.
 */
package com.belrivel.bible.model;

import java.io.Serializable;

public class GetAnnotationGuideContentBean implements Serializable{

    private String bibleId;
    private String content;

    public String getBibleId() {
        return bibleId;
    }

    public void setBibleId(String bibleId) {
        this.bibleId = bibleId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
