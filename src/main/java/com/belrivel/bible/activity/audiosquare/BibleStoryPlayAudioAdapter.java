/*
 * Binds audio items as rows grouped in threes, each with a name, a subtitle and a Glide-loaded
 * cover. The background drawable is chosen from the row's adapter position, so the rows in each
 * run of three get different background shapes.
 */
package com.belrivel.bible.activity.audiosquare;

import android.widget.ImageView;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.util.DisplayUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.utils.FormatUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 圣经故事adapter
 */
public class BibleStoryPlayAudioAdapter extends BaseQuickAdapter<AudioAlbumBean, BaseViewHolder> {

    /**
     * Cover corner radius in pixels, computed once in the constructor.
     */
    private int dp12;

    public BibleStoryPlayAudioAdapter() {
        super(R.layout.adapter_bible_story_audio_child_item);
        dp12 = DisplayUtil.dp2px(BaseApplication.getContext(), 12);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioAlbumBean item) {

        // Positions cycle through three slots. Positions 0, 3 and 6 are first and take the
        // first-row shape, 2, 5 and 8 are last and take the last-row shape, and 1, 4 and 7 keep
        // the plain shape. The two flags never both hold, so their order does not matter.
        boolean isFirst = helper.getAdapterPosition() % 3 == 0;
        boolean isLast = helper.getAdapterPosition() % 3 == 2;
        int res = R.drawable.shape_f8f8f9;
        if (isLast) {
            res = R.drawable.shape_f8f8f9_bl_bt_15dp;
        }
        if (isFirst) {
            res = R.drawable.shape_f8f8f9_tl_rt_15dp;
        }
        // The background is set on every bind because a recycled view keeps the background of
        // whatever position used it before.
        helper.itemView.setBackgroundResource(res);
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_sub_title, item.getSubtitle());
        ImageView imageView = helper.getView(R.id.iv_cover);
        // Loads the cover the same way as AudioSquareAdapter. It uses the formatted cover id,
        // shows the default cover while loading or on failure, and applies a centre crop with 12dp
        // corners.
        Glide.with(mContext)
                .load(FormatUtils.formatImage(item.getCoverId()))
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(mContext, 5)))
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(dp12))
                        .placeholder(R.drawable.default_audio_cover)
                        .error(R.drawable.default_audio_cover))
                .into(imageView);
    }
}
