/*
 * A read-only holder with no setters and no constructor; volumeList stays null when the data has
 * no such field.
 */
package com.belrivel.bible.model;

import com.belrivel.bible.model.BibleBook.BibleSectionModel;

import java.util.List;

/**
 * 圣经书卷的音频：各章音频、封面图片 id 与所属专辑 id
 */
public class BibleAudioCovertBean {

    private String albumId;
    private String imageId;
    private List<BibleSectionModel> volumeList;

    public String getAlbumId() {
        return albumId;
    }

    public String getImageId() {
        return imageId;
    }

    public List<BibleSectionModel> getVolumeList() {
        return volumeList;
    }
}
