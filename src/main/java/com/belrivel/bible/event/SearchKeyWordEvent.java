/*
 * An immutable carrier of the search keyword, set once in the constructor and never changed.
 */
package com.belrivel.bible.event;

/**
 * @description 搜索关键字，发给各搜索结果页
 */
public class SearchKeyWordEvent {

    private String keyword;

    public SearchKeyWordEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
