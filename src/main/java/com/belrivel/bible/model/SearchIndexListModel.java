/*
 * Serializable holder for a named search index and its list of SearchPoListDTO entries, each with
 * its own indexName, searchText and titleIndex.
 */
package com.belrivel.bible.model;

import java.io.Serializable;
import java.util.List;

public class SearchIndexListModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable across builds while it stays
     * unchanged. The nested DTO declares none, so its UID is computed from its structure and
     * shifts when that changes.
     */
    private static final long serialVersionUID = -4282635940158517247L;
    private String indexName;
    private List<SearchPoListDTO> searchPoList;

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public List<SearchPoListDTO> getSearchPoList() {
        return searchPoList;
    }

    public void setSearchPoList(List<SearchPoListDTO> searchPoList) {
        this.searchPoList = searchPoList;
    }

    /**
     * Must stay Serializable, because the outer class holds a list of these. A non-serializable
     * element makes serializing the outer object fail with NotSerializableException.
     */
    public static class SearchPoListDTO implements Serializable {
        private String indexName;
        private String searchText;
        private String titleIndex;

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public String getSearchText() {
            return searchText;
        }

        public void setSearchText(String searchText) {
            this.searchText = searchText;
        }

        public String getTitleIndex() {
            return titleIndex;
        }

        public void setTitleIndex(String titleIndex) {
            this.titleIndex = titleIndex;
        }
    }
}
