/*
 * A read-only id and name pair for one category tab.
 */
package com.belrivel.bible.newlands.model.bible.bean;

/**
 * 音频广场的一个分类(一页)
 */
public class AudioAlbumTypeBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
