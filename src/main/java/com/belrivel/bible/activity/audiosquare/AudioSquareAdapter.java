/*
 * Binds audio album beans into grid cells, each showing the author nickname, the album name and a
 * cover loaded with Glide. The constructor chooses between a horizontal and a regular cell layout.
 * convert then fills one cell per bound row.
 */
package com.belrivel.bible.activity.audiosquare;

import android.widget.ImageView;
import android.widget.TextView;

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

public class AudioSquareAdapter extends BaseQuickAdapter<AudioAlbumBean, BaseViewHolder> {

    /**
     * Corner radius in pixels for the cover. It is computed once from the application context so
     * every bind reuses it.
     */
    private int dp12;

    public AudioSquareAdapter(boolean isHorizontal) {
        super(isHorizontal ? R.layout.item_audio_square_horizontal : R.layout.item_audio_square);

        dp12 = DisplayUtil.dp2px(BaseApplication.getContext(), 12);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioAlbumBean item) {
        ImageView imgCover = helper.getView(R.id.img_cover);
        TextView tvAuthorName = helper.getView(R.id.tv_author_name);
        TextView tvName = helper.getView(R.id.tv_name);

        tvAuthorName.setText(item.getNickName());
        tvName.setText(item.getName());

        // FormatUtils.formatImage turns the cover id into the load address. The default audio
        // cover shows while loading and when loading fails, and the second option set adds a
        // centre crop and 12dp rounded corners.
        Glide.with(mContext)
                .load(FormatUtils.formatImage(item.getCoverId()))
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(mContext, 5)))
                .apply(new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(dp12))
                .placeholder(R.drawable.default_audio_cover)
                .error(R.drawable.default_audio_cover))
                .into(imgCover);
    }
}
