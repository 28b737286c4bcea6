/*
 * Holds one html string with a fixed serial version, so cached copies read back.
 */
package com.belrivel.bible.model;

import java.io.Serializable;

/**
 * 一章的灵修注释(html)。Serializable，因为请求会写入磁盘缓存
 */
public class GetLingxiuContentBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String html;

    public String getHtml() {
        return html;
    }
}
