/*
 * A read-only holder: no setter or constructor sets id, so it stays null unless filled by
 * reflection.
 */
package com.belrivel.bible.model;

/**
 * 划线上传后服务器返回的划线 id
 */
public class AddLineDataBean {

    private String id;

    public String getId() {
        return id;
    }
}
