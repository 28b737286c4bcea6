/*
 * Binds recently played audio entries into rows, each with a cover and two text lines.
 */
package com.belrivel.bible.activity.audiosquare;

import android.widget.ImageView;

import com.android.baseLib.bitmap.BaseBitmap;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.recent_play.bean.RecentAudioPlayMsg;
import com.belrivel.bible.utils.FormatUtils;

/**
 * 播放历史adapter
 */
public class RecentPlayAudioAdapter extends BaseQuickAdapter<RecentAudioPlayMsg, BaseViewHolder> {

    public RecentPlayAudioAdapter() {
        super(R.layout.adapter_audio_recent_play_child_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentAudioPlayMsg item) {
        ImageView imageView = helper.getView(R.id.iv_cover);
        // The cover address is built by FormatUtils.formatImage from the recent image id and shown
        // through BaseBitmap.display.
        BaseBitmap.display(mContext, imageView, FormatUtils.formatImage(item.getRecentImageid()));
        // The tv_title view receives the entry's subtitle, and the tv_sub_title view receives its
        // title.
        helper.setText(R.id.tv_title, item.getSubtitle())
                .setText(R.id.tv_sub_title, item.getTitle());

    }
}
