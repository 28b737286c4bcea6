package com.belrivel.bible.activity.downloadedlist.media.bean;

/**
 * One row of the downloaded list: a Bible reading (type 1, id is the bible id) or an album
 * (type 0, id is the album id).
 */
public class DownloadedMediaBean {

    private String id;
    private String name;
    private int type;

    public DownloadedMediaBean(String id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
