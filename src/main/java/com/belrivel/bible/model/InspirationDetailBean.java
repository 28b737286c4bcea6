/*
 * One inspiration with its text, time, visibility flag and location. The per-version detail
 * entries reuse SearchResultModel's volume, chapter and verse types. All accessors are plain
 * getters.
 */
package com.belrivel.bible.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 服务器上的一条灵感。volume_num、chapter_num 从 1 开始；chsection_num 中各版本的节号以 "-" 分组、
 * 组内以 "," 分隔；inDetails 按版本给出书卷、章与经文
 */
public class InspirationDetailBean {

    private String id;
    private String content;
    private String createtime;
    private String volume_num;
    private String chapter_num;
    /**
     * For example, "3,4-5" splits on "-" into "3,4" and "5", and each group then splits on ","
     * into verse numbers.
     */
    private String chsection_num;
    /**
     * The JSON key is pub, but the field is isPublic. Gson maps the key through this annotation,
     * and the getter is isPublic().
     */
    @SerializedName("pub")
    private boolean isPublic;
    private List<InDetailsBean> inDetails;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getVolume_num() {
        return volume_num;
    }

    public String getChapter_num() {
        return chapter_num;
    }

    public String getChsection_num() {
        return chsection_num;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public List<InDetailsBean> getInDetails() {
        return inDetails;
    }

    public static class InDetailsBean {
        private String bibleName;
        private SearchResultModel.VolumePoBean volumePo;
        private SearchResultModel.ChapterPoBean chapterPo;
        private List<SectionPosBean> sectionPos;

        public String getBibleName() {
            return bibleName;
        }

        public SearchResultModel.VolumePoBean getVolumePo() {
            return volumePo;
        }

        public SearchResultModel.ChapterPoBean getChapterPo() {
            return chapterPo;
        }

        public List<SectionPosBean> getSectionPos() {
            return sectionPos;
        }

        /**
         * An empty subclass that inherits number and content from SearchResultModel.SectionPoBean,
         * so it parses the same JSON shape.
         */
        public static class SectionPosBean extends SearchResultModel.SectionPoBean {
        }
    }
}
