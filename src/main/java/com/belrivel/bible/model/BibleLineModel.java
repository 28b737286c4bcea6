/*
 * Holds one highlight record as parsed from the server, with getters only. Volume, chapter and
 * verse stay strings, so a caller that needs a number must parse them. The volume and verse
 * objects reuse the nested types of SearchResultModel.
 */
package com.belrivel.bible.model;

import java.util.List;

/**
 * 服务器上的一条划线。volume_num、chapter_num 从 1 开始；chsection_num 为逗号分隔的节号
 */
public class BibleLineModel {

    private String id;
    private String bibleid;
    private String bibleName;
    private String volume_num;
    private String chapter_num;
    /**
     * Several verses share this one string, for example "3,4,5"; split on the comma to get each
     * verse number.
     */
    private String chsection_num;
    private String createtime;
    private SearchResultModel.VolumePoBean volumePo;
    /**
     * Each entry is a SearchResultModel.SectionPoBean, whose number is an int, unlike the string
     * fields above.
     */
    private List<SearchResultModel.SectionPoBean> sectionPos;

    public String getId() {
        return id;
    }

    public String getBibleid() {
        return bibleid;
    }

    public String getBibleName() {
        return bibleName;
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

    public String getCreatetime() {
        return createtime;
    }

    public SearchResultModel.VolumePoBean getVolumePo() {
        return volumePo;
    }

    public List<SearchResultModel.SectionPoBean> getSectionPos() {
        return sectionPos;
    }
}
