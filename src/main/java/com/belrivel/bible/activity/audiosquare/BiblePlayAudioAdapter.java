/*
 * Binds audio albums into cells sized so two fit across the screen, each with a cover, a name and
 * a formatted play count.
 */
package com.belrivel.bible.activity.audiosquare;

import android.widget.ImageView;

import com.android.baseLib.bitmap.BaseBitmap;
import com.android.baseLib.util.DensityUtil;
import com.android.baseLib.util.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.http.URL;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.picSelcted.StringUtil;

/**
 * 圣经音频adapter
 */
public class BiblePlayAudioAdapter extends BaseQuickAdapter<AudioAlbumBean, BaseViewHolder> {


    public BiblePlayAudioAdapter() {
        super(R.layout.adapter_bible_audio_child_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioAlbumBean item) {
        int width = DisplayUtil.getScreenWidth(mContext);
        int dp50 = DensityUtil.dp2px(mContext, 50.0F);
        // Each cell gets half of the screen width left after 50dp of margins. For a 1080px screen
        // at density 3, dp50 is 150 and each cell is (1080 - 150) / 2 = 465px.
        int viewWidth = (width - dp50) / 2;
        helper.itemView.getLayoutParams().width = viewWidth;
        ImageView imageView = helper.getView(R.id.iv_bg);
        // Here the cover address comes from URL.ALIYUNIMAGE_URL, rather than from the
        // FormatUtils.formatImage call the other adapters use.
        BaseBitmap.display(mContext, imageView, URL.ALIYUNIMAGE_URL(item.getCoverId()));
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_play_count, StringUtil.getFloatNumWithThs(item.getPlayCounts()));

    }
}
