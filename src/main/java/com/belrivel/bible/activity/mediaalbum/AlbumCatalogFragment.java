/*
 * Shows an album's media in a list, marks the item the shared media player is playing and shows
 * each item's download state. setAlbumData stores the list and looks up the playing item's index,
 * and onResume and onPlaylistItemChanged look it up again. The adapter's convert reads that index
 * together with isSingleCatalog and enableCheck from the base class to style each row. In
 * single-catalog mode the highlight follows the index and shows an animated indicator. Otherwise
 * it follows each bean's playing flag, which the base class sets.
 */
package com.belrivel.bible.activity.mediaalbum;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.belrivel.bible.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumCatalogFragment extends BaseAlbumCatalogFragment {
    @BindView(R.id.recycler_album_media)
    RecyclerView mRecyclerAlbumMedia;

    /**
     * Index in mMediaList of the player's current item, or -1 when nothing matches. convert
     * compares it directly with each row's adapter position.
     */
    private int currentPlayPosition;

    /**
     * The mode goes into the fragment arguments so that the base onCreate can read it into
     * isSingleCatalog, including when Android recreates the fragment.
     */
    public static AlbumCatalogFragment newInstance(boolean isSingleCatalog) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_SINGLE_CATALOG, isSingleCatalog);
        AlbumCatalogFragment fragment = new AlbumCatalogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int contentView() {
        return R.layout.frg_album_catalog;
    }

    @Override
    protected void initView(Bundle bundle) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter starts on the current mMediaList. A later setAlbumData hands it the new list
        // through setNewData.
        mAlbumMediaAdapter = new BaseQuickAdapter<AlbumMediaBean, BaseViewHolder>(R.layout.adapter_media_album, mMediaList) {
            @Override
            protected void convert(BaseViewHolder holder, AlbumMediaBean item) {
                TextView tv_name = holder.getView(R.id.tv_album_media_name);
                ImageView iv_playing = holder.getView(R.id.iv_playing);
                holder.setText(R.id.tv_play_times, DateFormatUtils.forMatSeconds(item.getPlayTimes()));
                // The indicator ImageView's drawable must be an AnimationDrawable, or this cast
                // throws ClassCastException.
                AnimationDrawable drawable = (AnimationDrawable) iv_playing.getDrawable();
                tv_name.setText(getMediaName(item));
                // In this branch a row is highlighted only when a playing item was found and its
                // index equals this row's position. The indicator animates only in single-catalog
                // mode; every other row gets the default colour and a stopped, hidden indicator.
                if (currentPlayPosition != -1 && currentPlayPosition == holder.getAdapterPosition()) {
                    tv_name.setTextColor(Color.parseColor("#FFEE4A4A"));
                    if (isSingleCatalog) {
                        iv_playing.setVisibility(View.VISIBLE);
                        drawable.start();
                    }
                } else {
                    tv_name.setTextColor(Color.parseColor("#FF222222"));
                    iv_playing.setVisibility(View.GONE);
                    drawable.stop();
                }

                // Outside single-catalog mode this overrides the position-based styling. The
                // indicator is always hidden and the colour comes from the bean's playing flag.
                if (!isSingleCatalog) {
                    iv_playing.setVisibility(View.GONE);
                    if (item.isPlaying()) {
                        tv_name.setTextColor(Color.parseColor("#FFEE4A4A"));
                    } else {
                        tv_name.setTextColor(Color.parseColor("#FF222222"));
                    }
                }

                holder.itemView.setBackgroundColor(Color.WHITE);
                // The play count text is filled in, but setGone(..., true) hides that view in
                // every row.
                holder.setText(R.id.tv_play_count, StringUtil.getFloatNumWithThs(item.getPlayCounts()))
                        .setGone(R.id.tv_play_count, true);

                TextView downLoadState = holder.getView(R.id.cb_check_state);
                downLoadState.setSelected(item.isSelect());
                // Defaults are a grey state label that is shown and a hidden checkbox. States 2
                // and 3 keep the label with their text, and states 1 and 4 hide it and show the
                // checkbox only while enableCheck is set.
                TextView stateTextView = holder.getView(R.id.tv_album_state);
                stateTextView.setTextColor(Color.parseColor("#FF999999"));
                stateTextView.setVisibility(View.VISIBLE);
                downLoadState.setVisibility(View.GONE);
                // download states: 1 not downloaded, 2 downloading, 3 downloaded, 4 error
                if (item.getDownloadState() == 1) {
                    stateTextView.setVisibility(View.GONE);
                    downLoadState.setVisibility(enableCheck ? View.VISIBLE : View.GONE);
                } else if (item.getDownloadState() == 2) {
                    stateTextView.setText("下载中");
                } else if (item.getDownloadState() == 3) {
                    stateTextView.setText("已下载");
                } else if (item.getDownloadState() == 4) {
                    stateTextView.setVisibility(View.GONE);
                    downLoadState.setVisibility(enableCheck ? View.VISIBLE : View.GONE);
                }
            }
        };
        mRecyclerAlbumMedia.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerAlbumMedia.setAdapter(mAlbumMediaAdapter);
    }

    /**
     * The prefix is the item's 1-based index as found by indexOf, so the third item named
     * "Genesis" shows "3.Genesis". indexOf uses equals, so equal beans share the first index, and
     * a bean missing from the list gets 0.
     */
    protected String getMediaName(AlbumMediaBean item) {
        return String.format("%d.%s", mMediaList.indexOf(item) + 1, item.getName());
    }

    @Override
    protected void initListener() {
        mAlbumMediaAdapter.setOnItemClickListener((adapter, view, position) -> onMediaItemClicked(position));
    }

    @Override
    public void setAlbumData(String albumId, String albumName, ArrayList<AlbumMediaBean> mediaList) {
        super.setAlbumData(albumId, albumName, mediaList);
        mMediaList = mediaList;
        currentPlayPosition = getCurrentPlayPosition(mMediaList);
        if (mAlbumMediaAdapter != null) {
            mAlbumMediaAdapter.setNewData(mMediaList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The base class drops its playlist listener in onPause, so the playing item may have
        // changed in the meantime and the index must be found again.
        currentPlayPosition = getCurrentPlayPosition(mMediaList);
        mAlbumMediaAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onPlaylistItemChanged(@Nullable MediaItem item, boolean hasNext, boolean hasPrevious) {
        // The single-catalog highlight follows the new item too; the base class redraws the rows.
        currentPlayPosition = getCurrentPlayPosition(mMediaList);
        return super.onPlaylistItemChanged(item, hasNext, hasPrevious);
    }

    @Override
    protected void initData() {
        if (mMediaList != null) {
            mAlbumMediaAdapter.setNewData(mMediaList);
        }
    }

    /**
     * Matches by id against the player's current album audio. It returns the first matching index,
     * for example 2 when the third bean has the playing id. If the player has no current item,
     * album audio or id, every pass skips and the result is -1.
     */
    private int getCurrentPlayPosition(List<AlbumMediaBean> mediaList) {
        for (int i = 0; i < mediaList.size(); i++) {
            if (MediaPlayManager.getInstance().getCurrentItem() == null ||
                    MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio() == null
                    || MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio().getId() == null) {
                continue;
            }
            if (MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio().getId()
                    .equals(mediaList.get(i).getId())) {
                return i;
            }
        }

        return -1;
    }

}
