package com.belrivel.bible.activity.playmedia.volume;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belrivel.bible.model.BibleBook.BibleRollModel;

import java.util.List;

/**
 * One row of the volume list, either a testament header or a single volume. getItemType tells the
 * multi-type adapter which layout and binder to use. The constructor chosen fixes the type, and
 * only the matching model field is set.
 */
public class MediaVolumePageBean implements MultiItemEntity{

    /**
     * Header type, which GridVolumeFragment also passes to PinnedHeaderItemDecoration as the type
     * to pin.
     */
    public static final int TYPE_VOLUME_TYPE = 17;

    public static final int TYPE_VOLUME_MODEL = 18;

    private BibleRollModel.TestamentsBean volumeModel;

    private MediaVolumeTypeBean headerModel;

    private int type;

    public MediaVolumePageBean(BibleRollModel.TestamentsBean bean){
        this.volumeModel = bean;
        this.type = TYPE_VOLUME_MODEL;
    }

    public MediaVolumePageBean(MediaVolumeTypeBean headerModel) {
        this.headerModel = headerModel;
        this.type = TYPE_VOLUME_TYPE;
    }

    public BibleRollModel.TestamentsBean getVolumeModel() {
        return volumeModel;
    }

    public MediaVolumeTypeBean getHeaderModel() {
        return headerModel;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Header payload: the label text and the volumes listed under it.
     */
    public static class MediaVolumeTypeBean {

        private String volumeType;

        private List<BibleRollModel.TestamentsBean> subList;

        public MediaVolumeTypeBean(String volumeType,  List<BibleRollModel.TestamentsBean> subList) {
            this.volumeType = volumeType;
            this.subList = subList;
        }

        public String getVolumeType() {
            return volumeType;
        }
    }
}
