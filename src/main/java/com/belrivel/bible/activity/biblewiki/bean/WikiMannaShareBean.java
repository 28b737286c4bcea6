package com.belrivel.bible.activity.biblewiki.bean;

import java.io.Serializable;

/**
 * What the manna share dialog shows: the title, the length of the content and the release time.
 * Serializable so it can travel in the dialog's arguments.
 */
public class WikiMannaShareBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private int contentLength;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getContentLength() {
        return contentLength;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
