package com.belrivel.bible.activity.easterevent.bean;

/**
 * One step of the event introduction, read from easter_intro.json.
 */
public class EventStepIntroBean {

    private String title;
    private String content;
    private String fromText;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFromText() {
        return fromText;
    }
}
