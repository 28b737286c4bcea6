/*
 * Shows and drives a floating music bar inside one activity's container, tied to that screen's
 * lifecycle and to playlist callbacks from the shared player. onCreate builds the view and
 * attaches it when audio is playing, paused or has history. It then registers with
 * MusicPlayerBarManager so that manager-wide start and close calls reach every live screen.
 * onDestroy undoes both registrations. Bar buttons forward to MediaPlayManager, open the playlist
 * dialog or open reading and player screens. Each button action is also tracked.
 */
package com.belrivel.bible.player.manager;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.baseLib.util.DensityUtil;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.playalbum.PlayAlbumActivity;
import com.belrivel.bible.activity.playmedia.PlayMediaActivity;
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.dialog.PlayListDialogFragment;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.player.MediaService;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.utils.AppUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.MusicPlayerBarView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MusicPlayerBarDelegate implements IMediaBottomBarManager, PlaylistListener<MediaItem> {
    private FragmentActivity mActivity;
    private ViewGroup mMusicBarContainer;
    private MusicPlayerBarView mMusicPlayerBarView;
    /**
     * Both margins are converted from dp once in the constructor, so every attach uses the same
     * pixel values for this activity.
     */
    private int marginBottom;
    private int marginRight;
    /**
     * Set true only by addMusicPlayBarToContainer and set false by closeMusicPlayer;
     * onPlaybackStateChanged uses it to decide whether the bar must first be shown.
     */
    private boolean isAddToContainer;

    public MusicPlayerBarDelegate(FragmentActivity activity, ViewGroup musicBarContainer) {
        mActivity = activity;
        mMusicBarContainer = musicBarContainer;
        // The 200dp value becomes bottomMargin; the 21dp value in marginRight is applied as
        // leftMargin, because the bar is anchored bottom-left.
        marginBottom = DensityUtil.dp2px(mActivity, 200);
        marginRight = DensityUtil.dp2px(mActivity, 21);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        initMusicPlayerBar();
        // Any saved history counts, even when the player is stopped, so a returning user still
        // sees a bar they can resume from.
        boolean hasPlayHistory = BibleLocalDataSourceImp.getInstance().getPlayingHistory() != null;
        PlaybackState currentState = MediaPlayManager.getInstance().getCurrentPlaybackState();
        //显示映射条的情形 1.正在播放 2.暂停或停止且有历史记录
        if (currentState == PlaybackState.PLAYING || currentState == PlaybackState.PAUSED || hasPlayHistory) {
            //在停止的状态下要加载出历史记录
            if (hasPlayHistory && currentState == PlaybackState.STOPPED) {
                // A stopped player with history loads that history, passing true, before the bar
                // is attached, so the bar has an item to show.
                MediaPlayManager.getInstance().playHistoryAudio(true);
            }
            // The play state is set only when this call really attached the view; it returns false
            // if the user closed the bar or the view is already in the container.
            if (addMusicPlayBarToContainer()) {
                // 处理显示播放样式 显示暂停 还是播放
                mMusicPlayerBarView.changePlayState(currentState);
            }
            //添加新东西引导
            if (currentState == PlaybackState.PAUSED || (hasPlayHistory && currentState == PlaybackState.STOPPED)) {
                //已读过，不再添加
                if (!UserCache.isShowHomeOldUserHasPlayHistoryGuide()) {
                    // The guide only appears for a resumable state (paused, or stopped with
                    // history) and only while the guide flag in UserCache is still false.
                    addClickMonitor();
                }
            }

        }

        // Registration comes last and must be matched by onDestroy; otherwise the manager and the
        // player keep calling into a destroyed activity.
        MusicPlayerBarManager.getInstance().addMusicPlayerBarDelegate(this);
        MediaPlayManager.getInstance().registerPlaylistListener(this);
    }

    /**
     * Creates the view, gives it the fixed id used to detect an existing bar, and wires its
     * callbacks; it must run before any other method touches mMusicPlayerBarView.
     */
    private void initMusicPlayerBar() {
        mMusicPlayerBarView = new MusicPlayerBarView(mActivity);
        mMusicPlayerBarView.setId(R.id.mMusicPlayerBar);

        mMusicPlayerBarView.setOnMenuClickListener(new MusicPlayerBarView.OnMenuClickListener() {

            @Override
            public boolean onPlayOrPauseStateChanged(boolean isPlay) {
                // If MediaService is not running there is nothing to toggle, so playback restarts
                // from saved history, passing false, instead.
                if (AppUtils.isServiceWork(MyApplication.getInstance(), MediaService.class.getName())) {
                    MediaPlayManager.getInstance().invokePausePlay();
                } else {
                    MediaPlayManager.getInstance().playHistoryAudio(false);
                }
                TrackHelper.track(mActivity, "event_music_bar_play_or_pause");

                // Returning true reports the click as handled, whichever path ran.
                return true;
            }

            @Override
            public void onShowDirectory() {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                // An existing dialog found by tag is reused, so repeated taps do not stack new
                // instances.
                PlayListDialogFragment playListDialog = (PlayListDialogFragment) fm.findFragmentByTag("PlayListDialogFragment");
                if (playListDialog == null) {
                    playListDialog = new PlayListDialogFragment();
                }
                playListDialog.show(fm, "PlayListDialogFragment");
                TrackHelper.track(mActivity, "event_music_bar_show_play_list");
            }

            @Override
            public void onJumpToCurrentChapter() {

                MediaItem mediaItem = MediaPlayManager.getInstance().getCurrentItem();
                if (mediaItem != null) {
                    int type = mediaItem.getType();
                    // Only type 2 items are opened in the reader; the tracking event below still
                    // fires for every type.
                    if (type == 2) {
                        //圣经
                        BibleSectionModel bibleSectionModel = mediaItem.getBibleAudio();
                        if (bibleSectionModel == null) {
                            return;
                        }
                        // Volume index and chapter number are 1-based and are converted to 0-based
                        // positions: volumeIndex "3" with number 5 opens position 2, chapter 4. A
                        // non-numeric volume index makes parseInt throw.
                        ReadActivity.startReadActivity(mActivity,
                                Integer.parseInt(bibleSectionModel.getVolumeIndex()) - 1,
                                bibleSectionModel.getNumber() - 1, 0, false);
                    }
                }
                TrackHelper.track(mActivity, "event_music_bar_jmup_to_current_bible_chapter");
            }

            @Override
            public void onCloseAudio() {
                //停止播放，移除 bar
                MusicPlayerBarManager.getInstance().notifyCloseAudio();
                TrackHelper.track(mActivity, "event_music_bar_close_audio");
            }
        });

        mMusicPlayerBarView.setOnPlayerDiscStateChangedListener(new MusicPlayerBarView.OnPlayerDiscStateChangedListener() {

            @Override
            public void onExecuteActionWhenMenuExpand() {
                jump2PlayPage();
                TrackHelper.track(mActivity, "event_music_bar_jmup_to_player_detail");
            }

            @Override
            public boolean onPlayingAction() {
                // Always true, with no side effect.
                return true;
            }


        });
        enableJumpToReadFunction(MediaPlayManager.getInstance().getCurrentItem());
        mMusicPlayerBarView.setVisibility(View.VISIBLE);
    }

    /**
     * Type 1 items turn the jump-to-read action off; a null item or any other type leaves it on.
     */
    private void enableJumpToReadFunction(MediaItem item) {
        boolean jumpToRead = item != null && item.getType() == 1;

        mMusicPlayerBarView.setEnableJumpToReadFunction(!jumpToRead);
    }

    public boolean addMusicPlayBarToContainer() {
        //未关闭 且没有显示播放条的时候显示播放条
        if (MusicPlayerBarManager.isIsMusicPlayerClose() || mMusicBarContainer.findViewById(R.id.mMusicPlayerBar) != null) {
            return false;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams.bottomMargin = marginBottom;
        layoutParams.leftMargin = marginRight;
        mMusicBarContainer.addView(mMusicPlayerBarView, layoutParams);
        isAddToContainer = true;
        return true;
    }

    /**
     * 点击播放，传播放状态
     */
    public void startMusicBar(boolean isShowMaskAnim) {
        mMusicPlayerBarView.start(isShowMaskAnim);
    }

    /**
     * Items with Bible audio open the chapter player and other items open the album page; with no
     * current item, history playback restarts instead.
     */
    public void jump2PlayPage() {

        MediaItem mediaItem = MediaPlayManager.getInstance().getCurrentItem();
        if (mediaItem != null) {
            BibleSectionModel playMediaModel = mediaItem.getBibleAudio();
            if (playMediaModel != null) {
                PlayMediaActivity.start(mActivity, playMediaModel.getBibleId(), playMediaModel.getBibleName(),
                        playMediaModel.getVolume_id(), "");
            } else {
                //其他情况跳转详情页面
                PlayAlbumActivity.start(mActivity);
            }
        } else {
            //没有音频，点击直接播放恢复暂停就可以找到
            MediaPlayManager.getInstance().playHistoryAudio(false);
        }

    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onResume(LifecycleOwner owner) {
        //界面显示之后要通知更新UI界面
        if (MediaPlayManager.getInstance().getCurrentPlaybackState() == PlaybackState.PLAYING) {
            // The view is only told to resume when audio is actually playing, so a paused bar is
            // not animated.
            mMusicPlayerBarView.onResume();
        }
    }

    public void closeMusicPlayer() {
        mMusicPlayerBarView.closePlayer();
        // Clearing the flag lets the next playback state change re-show the bar through the
        // manager.
        isAddToContainer = false;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        mMusicPlayerBarView.onPause();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
        mMusicPlayerBarView.destroy();
        MusicPlayerBarManager.getInstance().removeMusicPlayerBarDelegate(this);
    }

    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {


        //还未添加到容器时，先显示播放条
        if (!isAddToContainer) {
            // The manager clears the closed flag and attaches the bar in every registered
            // delegate, this one included, so isAddToContainer is normally true by the check
            // below.
            MusicPlayerBarManager.getInstance().startMusicPlayBar();
        }

        if (isAddToContainer) {
            mMusicPlayerBarView.changePlayState(playbackState);
        }
        // Returning false from each listener callback reports the event as not consumed.
        return false;
    }

    @Override
    public boolean onPlaylistItemChanged(@Nullable MediaItem currentItem, boolean hasNext, boolean hasPrevious) {
        enableJumpToReadFunction(currentItem);
        return false;
    }



    public void addClickMonitor() {
        if (mMusicPlayerBarView != null) {
            mMusicPlayerBarView.addClickMonitor();
        }
    }

    public void hideMusicPlayerBar() {
        if (mMusicPlayerBarView != null) {
            // The menu is shrunk before the bar is hidden.
            mMusicPlayerBarView.onMenuShrink();
            mMusicPlayerBarView.onMusicPlayerBarHide();
        }
    }
}
