/*
 * Renders one album chapter per row: its numbered title, a play highlight, a download status label
 * or a selection box, and a formatted play count. Rows are styled from each bean's playing, select
 * and download state. The enableCheck flag decides whether the selection box can show for chapters
 * that can still be downloaded.
 */
package com.belrivel.bible.activity.mediaalbum;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.picSelcted.StringUtil;

import java.util.Collections;
import java.util.List;

public class MediaAlbumAdapter extends BaseQuickAdapter<AlbumMediaBean, BaseViewHolder> {

    /**
     * Setting this does not refresh existing rows; they only pick up the new value when they are
     * rebound.
     */
    private boolean enableCheck;

    public MediaAlbumAdapter(){
        this(Collections.<AlbumMediaBean>emptyList());
    }

    public MediaAlbumAdapter(List<AlbumMediaBean> data) {
        super(R.layout.item_media_album, data);
    }

    public void enableCheck(boolean enableCheck){
        this.enableCheck = enableCheck;
    }

    public boolean getEnableCheck(){
        return enableCheck;
    }


    @Override
    protected void convert(BaseViewHolder helper, AlbumMediaBean item) {

        TextView textView = helper.getView(R.id.tv_album_media_name);
        // The number is one-based. For example, position 0 with the name "Intro" shows as
        // "1.Intro".
        textView.setText(String.format("%d.%s", helper.getAdapterPosition() + 1, item.getName() ));
        if (item.isPlaying()){
            textView.setTextColor(Color.parseColor("#EE4A4A"));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else{
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTypeface(Typeface.DEFAULT);
        }

        // The view is a TextView that uses its selected state as a check mark.
        TextView checkBox = helper.getView(R.id.cb_check_state);
        checkBox.setSelected(item.isSelect());

        TextView state = helper.getView(R.id.tv_album_state);
        // Rows are recycled, so the label and box visibility are reset to their defaults before
        // each download state overrides them.
        state.setTextColor(Color.parseColor("#FF999999"));
        state.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);

        // download states: 1 not downloaded, 2 downloading, 3 downloaded, 4 download error
        if (item.getDownloadState() == 1){
            state.setVisibility(View.GONE);
            checkBox.setVisibility(enableCheck ? View.VISIBLE : View.GONE);
        } else if (item.getDownloadState() == 2){
            state.setText("下载中");
        } else if (item.getDownloadState() == 3){
            state.setText("已下载");
        } else if (item.getDownloadState() == 4){
            state.setVisibility(View.GONE);
            checkBox.setVisibility(enableCheck ? View.VISIBLE : View.GONE);
        }

        helper.setText(R.id.tv_attach_play_count, StringUtil.getNumWithThs(item.getPlayCounts()));
    }
}
