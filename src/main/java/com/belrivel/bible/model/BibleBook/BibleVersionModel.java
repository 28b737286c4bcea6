/*
 * A two-level holder: a group title plus a list of BiblesBean versions, both with getters only;
 * bibles stays null when the data has no such field. Each nested version has setters for most of
 * its fields so local code can update it in place, for example to record a download path or a
 * state. Both levels use a fixed serialVersionUID so cached copies load after compatible field
 * changes.
 */
package com.belrivel.bible.model.BibleBook;

import java.io.Serializable;
import java.util.List;

/**
 * 一组圣经版本(title 为分组名)。Serializable，因为请求会写入磁盘缓存
 */
public class BibleVersionModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private List<BiblesBean> bibles;

    public String getTitle() {
        return title;
    }

    public List<BiblesBean> getBibles() {
        return bibles;
    }

    /**
     * 一个圣经版本。file_url 为文本文件的地址，localPath 为下载后的本地路径。
     * bookState(-1 可用，1 未下载，2 下载中，-2 已过期)、selected 只在本地使用
     */
    public static class BiblesBean implements Serializable {
        /**
         * The nested class is static, so a version serializes on its own without its enclosing
         * group.
         */
        private static final long serialVersionUID = 1L;
        private String id;
        private String name;
        /**
         * s_name, file_size, file_url and bible_group_id keep underscore names that their getters
         * mirror. Renaming them changes the names serialization uses.
         */
        private String s_name;
        private String desc;
        /**
         * A String, so any size arithmetic has to parse it first.
         */
        private String file_size;
        private String file_url;
        private String bible_group_id;
        private String localPath;
        /**
         * Defaults to 0, which is none of the listed states until something sets it.
         */
        private int bookState;
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * desc, file_size and bible_group_id have getters only, unlike the other fields of this
         * class.
         */
        public String getFile_size() {
            return file_size;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public String getBible_group_id() {
            return bible_group_id;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public int getBookState() {
            return bookState;
        }

        public void setBookState(int bookState) {
            this.bookState = bookState;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
