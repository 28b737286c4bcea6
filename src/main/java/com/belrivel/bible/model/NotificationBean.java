/*
 * Five read-only strings for one message, including its time and the scheme to follow on tap;
 * nothing here parses them.
 */
package com.belrivel.bible.model;

/**
 * 消息中心的一条消息；点击后按 scheme 跳转
 */
public class NotificationBean {

    private String id;
    private String title;
    private String content;
    private String scheme;
    private String createtime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getScheme() {
        return scheme;
    }

    public String getCreatetime() {
        return createtime;
    }
}
