/*
 * Wraps the version message: title, version, a list of note lines and the package address, all
 * read-only.
 */
package com.belrivel.bible.model;

import java.util.List;

/**
 * 首页的新版本信息。download 为安装包地址，为空时不弹窗；content 为更新说明，每行一条
 */
public class HomeCheckUpdateBean {

    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private String title;
        private String version;
        /**
         * One entry per displayed line, so joining the entries with newlines rebuilds the notes;
         * the list is null if the key is missing.
         */
        private List<String> content;
        private String download;

        public String getTitle() {
            return title;
        }

        public String getVersion() {
            return version;
        }

        public List<String> getContent() {
            return content;
        }

        public String getDownload() {
            return download;
        }
    }
}
