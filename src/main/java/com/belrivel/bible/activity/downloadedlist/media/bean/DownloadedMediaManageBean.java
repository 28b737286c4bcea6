/*
 * Row model for a list with two kinds of rows. One constructor makes a header row carrying a
 * volume type string, and the other makes a content row wrapping a DownloadedMediaVolumeBean.
 * getItemType reports which constructor built the row, and the AbstractExpandableItem base can
 * hold DownloadedMediaVolumeBean children.
 */
package com.belrivel.bible.activity.downloadedlist.media.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DownloadedMediaManageBean extends AbstractExpandableItem<DownloadedMediaVolumeBean> implements MultiItemEntity {

    /**
     * Two distinct item-type codes returned by getItemType, letting an adapter pick a layout per
     * row kind.
     */
    public static final int TYPE_VOLUME_TYPE = 0x11;
    public static final int TYPE_MODEL = 0x12;

    private int type;
    private String volumeType;
    private DownloadedMediaVolumeBean downloadedMediaChapter;

    public DownloadedMediaManageBean(String volumeType) {
        this.volumeType = volumeType;
        type = TYPE_VOLUME_TYPE;
    }

    public DownloadedMediaManageBean(DownloadedMediaVolumeBean downloadedMediaChapter) {
        this.downloadedMediaChapter = downloadedMediaChapter;
        type = TYPE_MODEL;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Every row reports level 0, whichever constructor built it.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    public String getVolumeType() {
        return volumeType;
    }

    public void setVolumeType(String volumeType) {
        this.volumeType = volumeType;
    }

    public DownloadedMediaVolumeBean getDownloadedMedia() {
        return downloadedMediaChapter;
    }

    public void setDownloadedMedia(DownloadedMediaVolumeBean downloadedMediaChapter) {
        this.downloadedMediaChapter = downloadedMediaChapter;
    }
}
