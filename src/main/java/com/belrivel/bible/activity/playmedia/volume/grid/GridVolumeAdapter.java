/*
 * Binds volume-list rows for a staggered grid. Header rows use the type layout and span every
 * column. Volume rows show a short and a full title, colored by whether that volume is marked as
 * playing. GridVolumeFragment fills the adapter through setNewData and redraws every row after
 * changing the playing flags.
 */
package com.belrivel.bible.activity.playmedia.volume.grid;

import android.graphics.Color;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.playmedia.volume.MediaVolumePageBean;
import com.belrivel.bible.model.BibleBook.BibleRollModel;

import java.util.Collections;
import java.util.List;

public class GridVolumeAdapter extends BaseMultiItemQuickAdapter<MediaVolumePageBean,BaseViewHolder> {

    public GridVolumeAdapter(List<MediaVolumePageBean> data) {
        super(data);
        addItemType(MediaVolumePageBean.TYPE_VOLUME_TYPE, R.layout.item_volume_type);
        addItemType(MediaVolumePageBean.TYPE_VOLUME_MODEL, R.layout.item_grid_volume);
    }

    /**
     * Starts empty; rows arrive later through setNewData.
     */
    public GridVolumeAdapter() {
        this(Collections.<MediaVolumePageBean>emptyList());
    }

    /**
     * The cast requires a StaggeredGridLayoutManager on the list; other managers' layout params
     * would throw ClassCastException. Full span is set on every bind, true for headers and false
     * for volumes, because a recycled view may have shown the other type.
     */
    @Override
    protected void convert(BaseViewHolder helper, MediaVolumePageBean item) {
        ((StaggeredGridLayoutManager.LayoutParams) helper.itemView.getLayoutParams())
                .setFullSpan(item.getItemType() == MediaVolumePageBean.TYPE_VOLUME_TYPE);

        if (item.getItemType() == MediaVolumePageBean.TYPE_VOLUME_TYPE) {
            convertHeader(helper, item.getHeaderModel());
        } else if (item.getItemType() == MediaVolumePageBean.TYPE_VOLUME_MODEL) {
            convertModel(helper, item.getVolumeModel());
        }
    }

    private void convertModel(BaseViewHolder helper, BibleRollModel.TestamentsBean volumeModel) {
        helper.setText(R.id.tv_volume_simple_name, volumeModel.getBoldTitle())
                .setText(R.id.tv_volume_name, volumeModel.getTitle());
        // GridVolumeFragment sets this flag on the volume whose id matches the current playlist
        // item. That volume gets the highlight color, and every other volume gets the default
        // color.
        if (volumeModel.isVoicePlay()) {
            helper.setTextColor(R.id.tv_volume_simple_name, Color.parseColor("#FFEE4A4A"))
                    .setTextColor(R.id.tv_volume_name, Color.parseColor("#FFEE4A4A"));
        } else {
            helper.setTextColor(R.id.tv_volume_simple_name, Color.parseColor("#333333"))
                    .setTextColor(R.id.tv_volume_name, Color.parseColor("#333333"));
        }
    }

    private void convertHeader(BaseViewHolder helper, MediaVolumePageBean.MediaVolumeTypeBean headerModel) {
        helper.setText(R.id.tv_type, headerModel.getVolumeType());
    }
}
