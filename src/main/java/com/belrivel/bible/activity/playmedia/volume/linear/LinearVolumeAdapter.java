package com.belrivel.bible.activity.playmedia.volume.linear;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.playmedia.volume.MediaVolumePageBean;
import com.belrivel.bible.model.BibleBook.BibleRollModel;

import java.util.List;

/**
 * The list form of GridVolumeAdapter: the same testament headers and volume rows, one row per line
 * under a LinearLayoutManager, so no row spans columns.
 */
public class LinearVolumeAdapter extends BaseMultiItemQuickAdapter<MediaVolumePageBean, BaseViewHolder> {

    public LinearVolumeAdapter(List<MediaVolumePageBean> data) {
        super(data);
        addItemType(MediaVolumePageBean.TYPE_VOLUME_TYPE, R.layout.item_volume_type);
        addItemType(MediaVolumePageBean.TYPE_VOLUME_MODEL, R.layout.item_grid_volume);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaVolumePageBean item) {
        if (item.getItemType() == MediaVolumePageBean.TYPE_VOLUME_TYPE) {
            helper.setText(R.id.tv_type, item.getHeaderModel().getVolumeType());
        } else if (item.getItemType() == MediaVolumePageBean.TYPE_VOLUME_MODEL) {
            BibleRollModel.TestamentsBean volumeModel = item.getVolumeModel();
            // The playing volume is red and the others dark grey, as in the grid.
            int color = Color.parseColor(volumeModel.isVoicePlay() ? "#FFEE4A4A" : "#333333");
            helper.setText(R.id.tv_volume_simple_name, volumeModel.getBoldTitle())
                    .setText(R.id.tv_volume_name, volumeModel.getTitle())
                    .setTextColor(R.id.tv_volume_simple_name, color)
                    .setTextColor(R.id.tv_volume_name, color);
        }
    }
}
