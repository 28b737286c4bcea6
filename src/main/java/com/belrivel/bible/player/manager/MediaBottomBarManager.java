/*
 * Puts a player status bar at the bottom of a given container and keeps it in sync with the shared
 * MediaPlayManager. onCreate builds the view, wires its item and play/pause clicks, and adds it to
 * the container. onResume first pushes the current item, state and progress into the view, then
 * registers for playlist and progress updates; onPause removes those registrations again. onCreate
 * must run before any other callback, since every other path uses the view it creates.
 */
package com.belrivel.bible.player.manager;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.devbrackets.android.playlistcore.data.MediaProgress;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.data.PlaylistItemChange;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.devbrackets.android.playlistcore.listener.ProgressListener;
import com.belrivel.bible.activity.MainActivity;
import com.belrivel.bible.activity.playalbum.PlayAlbumActivity;
import com.belrivel.bible.activity.playmedia.PlayMediaActivity;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.view.PlayerBottomStateView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// 播放底部栏管理

@Deprecated
public class MediaBottomBarManager implements IMediaBottomBarManager, PlaylistListener<MediaItem>, ProgressListener {

    /**
     * Tag set on the bar view so it can be found in the view tree by tag.
     */
    public static final String BOTTOM_BAR_ID = "tag_bottom_bar_99";

    private Context mContext;
    private PlayerBottomStateView mPlayerBottomStateView;
    private ViewGroup mBottomBarContainerView;

    /**
     * The context is used to start activities from clicks; the bar view itself is built from the
     * container's own context.
     */
    public MediaBottomBarManager(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        this.mBottomBarContainerView = viewGroup;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        mPlayerBottomStateView = new PlayerBottomStateView(mBottomBarContainerView.getContext());
        mPlayerBottomStateView.setTag(BOTTOM_BAR_ID);
        mPlayerBottomStateView.setActionCallback(new PlayerBottomStateView.BottomBarActionCallback() {
            @Override
            public void onClickItem() {
                jump2PlayPage();
            }

            @Override
            public void onClickPlayOrPause() {
                MediaPlayManager.getInstance().invokePausePlay();
            }
        });
        addBottomBarToContainer();
    }

    /**
     * Opens the page for the current item: a Bible section goes to PlayMediaActivity with its
     * bible id, bible name and volume id, and any other item goes to PlayAlbumActivity. With no
     * current item it tries to resume saved history without forcing playback. Only if no history
     * exists does it bring MainActivity forward with extra new_index 2, where CLEAR_TOP with
     * SINGLE_TOP reuses a running MainActivity instead of stacking a new one.
     */
    private void jump2PlayPage() {
        MediaItem item = MediaPlayManager.getInstance().getCurrentItem();
        if (item != null) {
            BibleSectionModel bibleSectionModel = item.getBibleAudio();
            if (bibleSectionModel != null) {
                PlayMediaActivity.start(mContext,
                        bibleSectionModel.getBibleId(),
                        bibleSectionModel.getBibleName(),
                        bibleSectionModel.getVolume_id(),
                        "");
            } else {
                PlayAlbumActivity.start(mContext);
            }
        } else {
            boolean isHistory = MediaPlayManager.getInstance().playHistoryAudio(false);
            if (!isHistory) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("new_index", 2);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // Listeners only hear later changes, so the bar is filled from the manager's current
        // values before registering.
        updateQuicklyUi();
        MediaPlayManager.getInstance().registerPlaylistListener(this);
        MediaPlayManager.getInstance().registerProgressListener(this);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
        MediaPlayManager.getInstance().unRegisterProgressListener(this);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The bar is not removed from the container here; only unBinder is called on it.
        mPlayerBottomStateView.unBinder();
    }


    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        mPlayerBottomStateView.changePlayState(playbackState);
        return false;
    }

    @Override
    public boolean onPlaylistItemChanged(@Nullable MediaItem currentItem, boolean hasNext, boolean hasPrevious) {
        mPlayerBottomStateView.setCurrentItem(currentItem);
        return false;
    }

    @Override
    public boolean onProgressUpdated(@NotNull MediaProgress mediaProgress) {
        mPlayerBottomStateView.setSeekBarProgress(mediaProgress);
        return false;
    }

    /** 添加底部条到指定容器view中 */
    private void addBottomBarToContainer() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;

        mBottomBarContainerView.addView(mPlayerBottomStateView, lp);
    }

    /** 移除底部条从指定容器view中 */
    private void removeBottomBarInContainer() {
        // Does nothing when the bar is not attached to any parent.
        ViewGroup parentView = (ViewGroup) mPlayerBottomStateView.getParent();
        if (parentView != null) {
            parentView.removeView(mPlayerBottomStateView);
        }
    }


    /**
     * With no current item, saved history is loaded with the force flag set so the bar has
     * something to show. A STOPPED state is not pushed, leaving the view's own state, and progress
     * is pushed only when the manager has one.
     */
    private void updateQuicklyUi() {

        MediaPlayManager playMediaManager = MediaPlayManager.getInstance();

        PlaylistItemChange<MediaItem> itemChange = playMediaManager.getCurrentItemChange();
        if (itemChange == null){
            playMediaManager.playHistoryAudio(true);
            itemChange =  playMediaManager.getCurrentItemChange();
        }
        if (itemChange != null) {
            onPlaylistItemChanged(itemChange.getCurrentItem(), itemChange.getHasNext(), itemChange.getHasPrevious());
        }
        if (playMediaManager.getCurrentPlaybackState() != PlaybackState.STOPPED) {
            onPlaybackStateChanged(playMediaManager.getCurrentPlaybackState());
        }

        if (playMediaManager.getCurrentProgress() != null) {
            onProgressUpdated(playMediaManager.getCurrentProgress());
        }

    }

}
