/*
 * Shows the recent-play history as a paged, pull-to-refresh list and marks the row that matches
 * the item now playing. The refresh layout's gestures go to the presenter, whose results come back
 * through the View callbacks to fill or extend the adapter. Playback state from MediaPlayManager
 * drives both the header animation and the per-row highlight. Those state changes are heard only
 * between onStart and onStop, while the listener is registered. A playlist item change reloads the
 * list from page 1, and a row tap hands that record to PlayAudioListDelegate to play.
 */
package com.belrivel.bible.activity.recent_play;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.baseLib.bitmap.BaseBitmap;
import com.android.baseLib.util.ToastUtil;
import com.android.baseLib.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.audio_collect.bean.AudioBean;
import com.belrivel.bible.activity.recent_play.bean.AudioPlayRecord;
import com.belrivel.bible.base.mvp.NewMvpBaseActivity;
import com.belrivel.bible.manager.audio.PlayAudioListDelegate;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.view.HistoryCleanDialog;
import com.belrivel.bible.view.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 功能:播放历史
 */
public class AudioRecentPlayActivity extends NewMvpBaseActivity<AudioRecentPlayContract.View, AudioRecentPlayContract.Presenter> implements AudioRecentPlayContract.View, PlaylistListener<MediaItem> {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_play_anim)
    ImageView mIvPlayAnim;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;
    /**
     * Row adapter; it is null until initRecyclerView runs, which is after startPlayAnim in
     * initView, so the animation helpers check it.
     */
    private BaseQuickAdapter<AudioPlayRecord, BaseViewHolder> mAdapter;
    /**
     * Turns a tapped history record into playback; built once in initView.
     */
    private PlayAudioListDelegate mPlayAudioListDelegate;

    @Override
    protected int contentView() {
        return R.layout.act_audio_recent_play;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The "clear" title action opens a confirmation dialog, and only its Clean button asks the
        // presenter to wipe the history.
        mTitleBar.addAction(new TitleBar.TextAction("清空", Color.parseColor("#888888")) {
            @Override
            public void performAction(View view) {
                // The dialog is built on the first tap and reused on later taps, so its listener
                // is attached once.
                if (dialog == null) {
                    dialog = new HistoryCleanDialog(AudioRecentPlayActivity.this);
                    dialog.setOnClickListener(new HistoryCleanDialog.OnClickListener() {
                        @Override
                        public void Cancel() {

                        }

                        @Override
                        public void Clean() {
                            mPresenter.clearRecentPlayList();
                        }
                    });
                }
                dialog.show();
            }
        });
        // Set up before the list so row clicks always find a delegate.
        mPlayAudioListDelegate = new PlayAudioListDelegate(this);
        startPlayAnim();
        initSmartRefreshLayout();
        initRecyclerView();
    }

    /**
     * Lazily created clear-history dialog, held so repeated taps show the same instance.
     */
    private HistoryCleanDialog dialog;

    @Override
    protected void initListener() {

    }

    private void initRecyclerView() {
        // Each row binds the play count, title, subtitle and cover, then decides whether it is the
        // playing item.
        mAdapter = new BaseQuickAdapter<AudioPlayRecord, BaseViewHolder>(R.layout.adapter_audio_recent_play_text) {
            @Override
            protected void convert(BaseViewHolder helper, AudioPlayRecord item) {
                // A missing or non-numeric play count makes parseInt throw. Only the count text is
                // cleared; the rest of the row still binds.
                try {
                    helper.setText(R.id.tv_play_count, StringUtil.getFloatNumWithThs(Integer.parseInt(item.getPlayCounts())));
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.setText(R.id.tv_play_count, "");
                }
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_sub_title, item.getSubtitle());
                ImageView imageView = helper.getView(R.id.iv_playing);
                // The playing indicator's drawable is expected to be an AnimationDrawable; the
                // cast fails otherwise.
                AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();
                ImageView iv = helper.getView(R.id.iv_cover);
                BaseBitmap.display(mContext, iv, FormatUtils.formatImage(item.getImageId()));
                boolean isSelect = false;
                MediaItem mediaItem = MediaPlayManager.getInstance().getCurrentItem();
                // A row is highlighted only while something is PLAYING and both the type pair and
                // the id match. For example, record type 1 with chapterid "x" and a playing item
                // of type 2 whose bible audio id is "x" gives a red title and a visible indicator.
                if (mediaItem != null && MediaPlayManager.getInstance().getCurrentPlaybackState() == PlaybackState.PLAYING) {
                    // record type 1 / media type 2: bible audio; record type 0 / media type 1: album audio
                    if (item.getType() == 1 && mediaItem.getType() == 2) {
                        if (mediaItem.getBibleAudio() != null && TextUtils.equals(mediaItem.getBibleAudio().getId(), item.getChapterid())) {
                            isSelect = true;
                        }
                    } else if (item.getType() == 0 && mediaItem.getType() == 1) {
                        if (mediaItem.getAlbumAudio() != null && TextUtils.equals(mediaItem.getAlbumAudio().getId(), item.getUaudioid())) {
                            isSelect = true;
                        }
                    }
                    // The indicator animates on every row while playing; rows that are not
                    // selected hide it below, so only the match shows motion.
                    animation.start();
                } else {
                    animation.stop();
                }
                // Selected rows get a red title and unselected rows dark grey, so a rebind after a
                // state change also clears an old highlight.
                helper.setTextColor(R.id.tv_title, Color.parseColor(isSelect ? "#EE4A4A" : "#333333"));
                imageView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            }
        };
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        // Tapping wraps the record in an AudioBean and starts it through the delegate; a position
        // with no item is ignored.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AudioPlayRecord item = mAdapter.getItem(position);
            if (item == null)
                return;
            mPlayAudioListDelegate.playAudioList(new AudioBean(item));
        });
    }

    private void initSmartRefreshLayout() {
        // A pull-down restarts at page 1 through refresh, and a pull-up asks for the next page
        // through loadMore.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });
    }

    /**
     * Acts only while PLAYING. It rebinds the rows so highlights follow the current item, then
     * resets the header image and starts its frame animation.
     */
    private void startPlayAnim() {
        if (mIvPlayAnim != null && MediaPlayManager.getInstance().getCurrentPlaybackState() == PlaybackState.PLAYING) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            // Setting the resource again yields the AnimationDrawable that is then started.
            mIvPlayAnim.setImageResource(R.drawable.anim_list_recent_play);
            AnimationDrawable drawable = (AnimationDrawable) mIvPlayAnim.getDrawable();
            drawable.start();
        }
    }

    /**
     * This acts only when not PLAYING. It also rebinds the rows so the highlight clears.
     * Pausing the screen while audio continues leaves the header animating.
     */
    private void stopPlayAnim() {
        if (mIvPlayAnim != null && MediaPlayManager.getInstance().getCurrentPlaybackState() != PlaybackState.PLAYING) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            mIvPlayAnim.setImageResource(R.drawable.anim_list_recent_play);
            AnimationDrawable drawable = (AnimationDrawable) mIvPlayAnim.getDrawable();
            drawable.stop();
        }
    }

    @Override
    protected void initData() {
        // Triggers the refresh gesture programmatically, so the first page loads through the same
        // onRefresh path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so playback callbacks reach this screen only while
        // it is started.
        MediaPlayManager.getInstance().registerPlaylistListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the header and rows in line with playback state, which may have changed while the
        // screen was hidden.
        if (MediaPlayManager.getInstance().getCurrentPlaybackState() == PlaybackState.PLAYING) {
            startPlayAnim();
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
                stopPlayAnim();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stopPlayAnim acts only when playback is not PLAYING, so audio that keeps running leaves
        // the header animating.
        stopPlayAnim();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
    }

    @Override
    protected AudioRecentPlayContract.Presenter createPresenter() {
        return new AudioRecentPlayPresenter();
    }

    @Override
    public void refreshAudioPlayRecordListsSuccess(List<AudioPlayRecord> list) {
        // Replaces all rows with the first page.
        mAdapter.setNewData(list);
        // Twenty records or fewer turn load-more off, and only more than twenty leave it on. For
        // example, a first page of 20 disables the pull-up.
        if (list.size() <= AudioRecentPlayPresenter.PAGE_SIZE) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        // 0: refresh, 1: load more
        mRefreshLayout.finish(0, true, list.isEmpty());
    }

    @Override
    public void loadMoreAudioPlayRecordListsSuccess(List<AudioPlayRecord> list) {
        // Appends the next page after the existing rows.
        mAdapter.addData(list);
        mRefreshLayout.finish(1, true, list.isEmpty());
    }

    @Override
    public void loadAudioRecordListFailed(boolean isRefreshOrLoadMore) {
        // true maps to the refresh mode 0 and false to the load-more mode 1; both finish as
        // unsuccessful.
        mRefreshLayout.finish(isRefreshOrLoadMore ? 0 : 1, false, false);
    }

    @Override
    public void clearRecentPlayListSuccess() {
        // Empties the adapter's own backing list in place, then redraws it as empty.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearRecentPlayListFailed(String msg) {
        ToastUtil.toast(msg);
    }

    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        // Any state other than PLAYING, such as paused or stopped, takes the stop path.
        if (playbackState == PlaybackState.PLAYING) {
            startPlayAnim();
        } else {
            stopPlayAnim();
        }
        return false;
    }

    @Override
    public boolean onPlaylistItemChanged(@Nullable MediaItem mediaItem, boolean b, boolean b1) {
        // A new current item reloads the history from page 1, so the item just started appears in
        // the list.
        mPresenter.refresh();
        return false;
    }
}
