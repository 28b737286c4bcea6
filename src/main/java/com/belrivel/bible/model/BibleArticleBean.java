/*
 * A read-only holder: all four fields have getters only, so values arrive through deserialization.
 * The fixed serialVersionUID keeps cached copies loadable after compatible field changes.
 */
package com.belrivel.bible.model;

import java.io.Serializable;

/**
 * 专题下的文章，url 在网页中打开。Serializable，因为推荐文章的请求会写入磁盘缓存
 */
public class BibleArticleBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String desc;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
