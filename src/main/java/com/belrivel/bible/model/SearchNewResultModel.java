/*
 * Holds search results split into three lists of SearchResultModel: special, index and normal.
 * Each list is set and read whole, with no merging or ordering done here. Any list may be null
 * until set, so readers check before iterating.
 */
package com.belrivel.bible.model;

import java.util.List;

public class SearchNewResultModel {
    private List<SearchResultModel> specialList;
    private List<SearchResultModel> indexList;
    private List<SearchResultModel> normalList;

    public List<SearchResultModel> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<SearchResultModel> specialList) {
        this.specialList = specialList;
    }

    public List<SearchResultModel> getIndexList() {
        return indexList;
    }

    public void setIndexList(List<SearchResultModel> indexList) {
        this.indexList = indexList;
    }

    public List<SearchResultModel> getNormalList() {
        return normalList;
    }

    public void setNormalList(List<SearchResultModel> normalList) {
        this.normalList = normalList;
    }
}
