/*
 * Read-only id, title and url; the url is kept as a raw string and is not checked here.
 */
package com.belrivel.bible.newlands.model.bible.bean;

/**
 * 问答页上方的一个专题标签；点击打开 url
 */
public class WikiTopicBean {

    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
