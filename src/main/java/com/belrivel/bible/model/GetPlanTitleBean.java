/*
 * Holds one title string, serializable with a fixed version so a cached copy reads back.
 */
package com.belrivel.bible.model;

import java.io.Serializable;

/**
 * 计划标题。Serializable，因为请求会写入磁盘缓存
 */
public class GetPlanTitleBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;

    public String getTitle() {
        return title;
    }
}
