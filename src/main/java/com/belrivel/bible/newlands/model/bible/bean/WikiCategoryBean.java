/*
 * A read-only id and title pair; the id identifies the category to load.
 */
package com.belrivel.bible.newlands.model.bible.bean;

/**
 * 问答的一个分类(一页)
 */
public class WikiCategoryBean {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
