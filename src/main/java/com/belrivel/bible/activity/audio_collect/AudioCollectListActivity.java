/*
 * Shows the paged list of favourited audio items and plays a tapped item through
 * PlayAudioListDelegate. Pull-to-refresh and load-more call the presenter, which answers through
 * three View callbacks; each callback ends the running refresh or load-more on the layout.
 * initData starts the first refresh automatically. Between onStart and onStop the activity listens
 * to the shared media player, so the row that is currently playing is drawn in red.
 */
package com.belrivel.bible.activity.audio_collect;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.baseLib.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.audio_collect.bean.AudioBean;
import com.belrivel.bible.activity.audio_collect.bean.AudioCollectBean;
import com.belrivel.bible.base.mvp.NewMvpBaseActivity;
import com.belrivel.bible.manager.audio.PlayAudioListDelegate;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.belrivel.bible.view.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements PlaylistListener so that playback changes can redraw the row highlights.
 */
public class AudioCollectListActivity extends NewMvpBaseActivity<AudioCollectListContract.View, AudioCollectListContract.Presenter> implements AudioCollectListContract.View, PlaylistListener<MediaItem> {
    @BindView(R.id.title_bar)
    TitleBar            mTitleBar;
    @BindView(R.id.iv_play_anim)
    ImageView           mIvPlayAnim;
    @BindView(R.id.rv)
    RecyclerView        mRv;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout        mRefreshLayout;
    /**
     * Holds every page loaded so far: refresh results replace its data and load-more results are
     * appended.
     */
    private BaseQuickAdapter<AudioCollectBean, BaseViewHolder> mAdapter;
    private PlayAudioListDelegate mPlayAudioListDelegate;

    @Override
    protected AudioCollectListContract.Presenter createPresenter() {
        return new AudioCollectListPresenter();
    }

    @Override
    protected int contentView() {
        return R.layout.act_audio_recent_play;
    }

    @Override
    protected void initView(Bundle bundle) {
        // Built before the list so that item clicks always have a delegate to play through.
        mPlayAudioListDelegate = new PlayAudioListDelegate(this);

        mTitleBar.setTitle("收藏");

        initSmartRefreshLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new BaseQuickAdapter<AudioCollectBean, BaseViewHolder>(R.layout.adapter_audio_collect_item) {

            @Override
            protected void convert(BaseViewHolder helper, AudioCollectBean item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_sub_title, item.getSubtitle());

                // A row is highlighted only while the player state is PLAYING and its current item
                // matches the row. Favourite type 1 matches player type 2 when the Bible audio id
                // equals chapterid. Favourite type 0 matches player type 1 when the album audio id
                // equals uaudioid. Any other pairing stays unhighlighted.
                MediaItem currentItem = MediaPlayManager.getInstance().getCurrentItem();
                boolean isSelect = false; // 有声书是否是当前选择
                if (currentItem != null && MediaPlayManager.getInstance().getCurrentPlaybackState() == PlaybackState.PLAYING) {
                    if (item.getType() == 1 && currentItem.getType() == 2) {
                        isSelect = currentItem.getBibleAudio() != null && TextUtils.equals(currentItem.getBibleAudio().getId(), item.getChapterid());
                    } else if (item.getType() == 0 && currentItem.getType() == 1) {
                        isSelect = currentItem.getAlbumAudio() != null && TextUtils.equals(currentItem.getAlbumAudio().getId(), item.getUaudioid());
                    }
                }

                // Matched rows get red title and subtitle; other rows get a dark title and a grey
                // subtitle.
                helper.setTextColor(R.id.tv_title, Color.parseColor(isSelect ? "#EE4A4A" : "#333333"))
                        .setTextColor(R.id.tv_sub_title, Color.parseColor(isSelect ? "#EE4A4A" : "#5E6670"));
            }
        };
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Returns null when the position is outside the adapter's data, so the click is
            // ignored then.
            AudioCollectBean item = mAdapter.getItem(position);
            if (item == null) {
                return;
            }
            // Wraps the favourite in an AudioBean so the play delegate can start it.
            mPlayAudioListDelegate.playAudioList(new AudioBean(item));
        });
    }

    private void initSmartRefreshLayout() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The presenter advances its page counter before requesting, so each load-more
                // asks for the next page.
                mPresenter.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resets the presenter to page 1; the result replaces the whole list.
                mPresenter.refresh();
            }
        });
    }

    @Override
    protected void initData() {
        // Starts the refresh animation, which fires onRefresh, so the first page loads through the
        // same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the shared player only calls back while the
        // activity is visible.
        MediaPlayManager.getInstance().registerPlaylistListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
    }

    @Override
    public void refreshAudioCollectListsSuccess(List<AudioCollectBean> data) {
        mAdapter.setNewData(data);
        // The first argument 0 marks a refresh, matching the mapping in
        // loadAudioCollectListFailed. The third argument is true when the page came back empty.
        mRefreshLayout.finish(0, true, data.isEmpty());
    }

    @Override
    public void loadMoreAudioCollectListSuccess(List<AudioCollectBean> data) {
        mAdapter.addData(data);
        // The first argument 1 marks a load-more. An empty page sets the third argument to true.
        mRefreshLayout.finish(1, true, data.isEmpty());
    }

    @Override
    public void loadAudioCollectListFailed(boolean isRefresh) {
        // Ends whichever action was running with a false success flag: 0 for a refresh, 1 for a
        // load-more.
        mRefreshLayout.finish(!isRefresh ? 1 : 0, false, false);
    }

    @Override
    public boolean onPlaylistItemChanged(@Nullable MediaItem item, boolean hasNext, boolean hasPrevious) {
        return false;
    }

    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        // Every state change rebinds the rows, which moves the highlight to the current item
        // or clears it when playback is no longer PLAYING.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        return false;
    }
}
