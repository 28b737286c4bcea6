/*
 * Nests three serializable parts (volume, chapter and verse) under one daily record. Every nested
 * part must itself be Serializable, or writing the record to disk fails with
 * NotSerializableException.
 */
package com.belrivel.bible.model;

import java.io.Serializable;

/**
 * 每日经文：书卷、章、节。节号可以是 "16,17" 这样的逗号列表。Serializable，因为请求会写入磁盘缓存
 */
public class HomeBibleTodayModel implements Serializable {

    /**
     * Each nested class keeps its own version constant, because Java checks the version separately
     * for every class it reads from the cache.
     */
    private static final long serialVersionUID = 1L;
    private VolumePoBean volumePo;
    private ChapterPoBean chapterPo;
    private SectionPoBean sectionPo;

    public VolumePoBean getVolumePo() {
        return volumePo;
    }

    public ChapterPoBean getChapterPo() {
        return chapterPo;
    }

    public SectionPoBean getSectionPo() {
        return sectionPo;
    }

    public static class VolumePoBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Kept as a string here, unlike the int volume number in SearchResultModel, so it needs
         * parsing before any arithmetic.
         */
        private String number;
        private String title;

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class ChapterPoBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String number;

        public String getNumber() {
            return number;
        }
    }

    public static class SectionPoBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Because it can list several verses, parsing it as one int fails; split on the comma
         * first.
         */
        private String number;
        private String content;

        public String getNumber() {
            return number;
        }

        public String getContent() {
            return content;
        }
    }
}
