/*
 * Keeps story albums in two ListBean lists, one per testament. Each item exposes getters, and only
 * its name and subname can be rewritten after parsing.
 */
package com.belrivel.bible.model;

import java.util.List;

/**
 * 圣经故事专辑，分旧约、新约两组。name 为 "名称 副标题"，列表页把它拆开写回 name 与 subname
 */
public class BibleStoryAlbumBean {

    private List<ListBean> oldList;
    private List<ListBean> newList;

    public List<ListBean> getOldList() {
        return oldList;
    }

    public List<ListBean> getNewList() {
        return newList;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String subname;
        private String imageid;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * After the combined name is split, call this together with setSubname so that the title
         * and subtitle halves match.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getSubname() {
            return subname;
        }

        public void setSubname(String subname) {
            this.subname = subname;
        }

        public String getImageid() {
            return imageid;
        }
    }
}
