/*
 * One search hit that combines server fields (names, file url, volume, chapter, verse) with
 * display fields set on the device. The nested types are reused by the highlight and inspiration
 * models. Only resultType and state have setters; every other value comes from parsing.
 */
package com.belrivel.bible.model;

/**
 * 一条搜索结果(经文)。书卷、章、节号从 1 开始；sectionPo 的 content 为 html。
 * resultType(2 专属列表，3 索引)、state(下载状态) 由本地设置
 */
public class SearchResultModel {

    private String title;
    private String bibleName;
    private String simpleName;
    private String fileUrl;
    /**
     * Zero after parsing, which matches neither 2 nor 3 until the list assigns a type.
     */
    private int resultType;
    private int state;
    /**
     * Has no setter, so this flag comes only from the parsed response, unlike state.
     */
    private boolean downloaded;
    private VolumePoBean volumePo;
    private ChapterPoBean chapterPo;
    private SectionPoBean sectionPo;
    /**
     * A second verse object alongside sectionPo; both use SectionPoBean, and either is null when
     * its key is absent.
     */
    private SectionPoBean chSectionPo;

    public String getTitle() {
        return title;
    }

    public String getBibleName() {
        return bibleName;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public VolumePoBean getVolumePo() {
        return volumePo;
    }

    public ChapterPoBean getChapterPo() {
        return chapterPo;
    }

    public SectionPoBean getSectionPo() {
        return sectionPo;
    }

    public SectionPoBean getChSectionPo() {
        return chSectionPo;
    }

    public static class VolumePoBean {
        private int number;
        private String title;
        private String bible_id;

        public int getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getBible_id() {
            return bible_id;
        }
    }

    public static class ChapterPoBean {
        private int number;

        public int getNumber() {
            return number;
        }
    }

    /**
     * Used directly by BibleLineModel and through a subclass by InspirationDetailBean, so changing
     * its fields changes how those models parse.
     */
    public static class SectionPoBean {
        private int number;
        private String content;

        public int getNumber() {
            return number;
        }

        public String getContent() {
            return content;
        }
    }
}
