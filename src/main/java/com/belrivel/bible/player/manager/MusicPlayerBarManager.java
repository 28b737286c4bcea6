/*
 * Coordinates the music bars of every live activity and starts Bible chapter playback. A
 * process-wide singleton keeps the registered delegates, a static closed flag that each delegate
 * checks before attaching, and the last fetched chapter list. Starting Bible audio or any playback
 * shows the bar on every registered screen. The starting screen also gets the mask animation.
 * Closing resets the player, hides every bar and posts a MusicPlayerCloseEvent. Chapter lists are
 * reused when the same book and volume are requested again, and are fetched remotely otherwise.
 */
package com.belrivel.bible.player.manager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.devbrackets.android.playlistcore.components.playlisthandler.PlaylistHandler;
import com.belrivel.bible.MyActivity;
import com.belrivel.bible.activity.mediaalbum.MediaAlbumV2Activity;
import com.belrivel.bible.activity.mediacategory.NewMediaCategoryActivity;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.event.MusicPlayerCloseEvent;
import com.belrivel.bible.model.BibleAudioCovertBean;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.player.api.CustomDefaultPlaylistHandler;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.utils.TrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class MusicPlayerBarManager {

    //是否关闭音乐播放条
    private static boolean isMusicPlayerClose = false;

    /**
     * Holds one entry per screen that has run its delegate's onCreate; entries are removed in
     * onDestroy. Duplicate adds are not filtered.
     */
    private List<MusicPlayerBarDelegate> mDelegateLists = new ArrayList<>();
    /**
     * Chapter list from the last successful fetch; play checks it to skip a network call.
     */
    private List<BibleSectionModel> mPlayLists;

    private MusicPlayerBarManager() {
    }

    public static void setIsMusicPlayerClose(boolean isClose) {
        isMusicPlayerClose = isClose;
    }

    public static boolean isIsMusicPlayerClose() {
        return isMusicPlayerClose;
    }

    private static volatile MusicPlayerBarManager sMusicPlayerBarManager;

    /**
     * Double-checked locking on a volatile field creates the instance at most once, even when
     * several threads call it at the same time.
     */
    public static MusicPlayerBarManager getInstance() {
        if (sMusicPlayerBarManager == null) {
            synchronized (MusicPlayerBarManager.class) {
                if (sMusicPlayerBarManager == null) {
                    sMusicPlayerBarManager = new MusicPlayerBarManager();
                }
            }
        }
        return sMusicPlayerBarManager;
    }

    /**
     * 开始播放圣经
     */
    public void startBibleAudio(Activity activity, String bibleId, int volumeId, int chapterPosition) {
        // The flag is cleared first; otherwise every addMusicPlayBarToContainer call below would
        // return false.
        setIsMusicPlayerClose(false);
        IMediaBottomBarManager holder = getMediaBottomBarManager(activity);
        // Playback only starts when the calling activity provides a MusicPlayerBarDelegate;
        // otherwise the bars are shown but nothing is played.
        if (holder instanceof MusicPlayerBarDelegate) {
            MusicPlayerBarDelegate delegate = (MusicPlayerBarDelegate) holder;
            //添加到父容器，并显示动画
            delegate.addMusicPlayBarToContainer();
            delegate.startMusicBar(true);
            //播放
            play(bibleId, volumeId, chapterPosition);
        }
        for (MusicPlayerBarDelegate delegate : mDelegateLists) {
            // Other screens attach their bars without the mask animation, which only the starting
            // screen shows.
            if (delegate != holder) {
                delegate.addMusicPlayBarToContainer();
                delegate.startMusicBar(false);
            }
        }

    }
    /**
     * 获取底部播放栏管理者
     */
    private IMediaBottomBarManager getMediaBottomBarManager(Activity activity) {
        // Only MyActivity and NewBaseActivity expose a bar manager; any other activity yields
        // null.
        if (activity instanceof MyActivity) {
            return ((MyActivity) activity).getBottomBarManager();
        }
        if (activity instanceof NewBaseActivity) {
            return ((NewBaseActivity) activity).getBottomBarManager();
        }
        return null;
    }

    /**
     * note： 这里只管理正在播放
     */
    public void startMusicPlayBar() {
        //重置为未关闭，直接启动就可以
        setIsMusicPlayerClose(false);
        // Unlike startBibleAudio, nothing is played here and no bar gets the mask animation.
        for (MusicPlayerBarDelegate itemDelegate : mDelegateLists) {
            //添加到父容器，并显示动画
            itemDelegate.addMusicPlayBarToContainer();
            itemDelegate.startMusicBar(false);
        }
    }

    public void addMusicPlayerBarDelegate(MusicPlayerBarDelegate musicPlayerBarDelegate) {
        mDelegateLists.add(musicPlayerBarDelegate);
    }

    public void removeMusicPlayerBarDelegate(MusicPlayerBarDelegate musicPlayerBarDelegate) {
        mDelegateLists.remove(musicPlayerBarDelegate);
    }

    private void play(String bibleId, int volumeId, int chapterPosition) {

        // It counts as a cache hit only when the cached list's first entry has the same volume
        // index (compared as a string) and the same Bible id.
        if (mPlayLists != null && mPlayLists.size() > 0) {
            BibleSectionModel model = mPlayLists.get(0);
            if (TextUtils.equals(model.getVolumeIndex(), String.valueOf(volumeId)) && TextUtils.equals(bibleId, model.getBibleId())) {
                // 判断章节 是否在合理范围内，避免溢出
                int position = chapterPosition >= mPlayLists.size() ? 0 : chapterPosition;
                String itemId = mPlayLists.get(position).getId();
                MediaPlayManager.getInstance().playChapterMedia(mPlayLists, itemId);
                return;
            }
        }
        // The request is asynchronous; network errors are ignored, so a failed fetch plays nothing
        // and keeps the old cache.
        BibleRemoteDataSourceImp.getInstance().getBibleAudioByBookVolume(bibleId, String.valueOf(volumeId), new ResponseCallback<BibleAudioCovertBean>() {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSuccess(BibleAudioCovertBean bibleAudioBean) {
                // The cache is replaced by whatever the response holds, even an empty or null
                // list.
                mPlayLists = bibleAudioBean.getVolumeList();
                if (mPlayLists != null && mPlayLists.size() > 0) {
                    BibleSectionModel model = mPlayLists.get(0);
                    AudioAlbumBean audioAlbumBean = new AudioAlbumBean();
                    // Album info is cached as type 1, the same type that jump2AudioPlay sends to
                    // the category screen.
                    audioAlbumBean.setType(1);
                    audioAlbumBean.setBibleId(model.getBibleId());
                    audioAlbumBean.setCoverId(bibleAudioBean.getImageId());
                    audioAlbumBean.setCategoryId(bibleAudioBean.getAlbumId());
                    MediaPlayManager.getInstance().cacheAlbumInfo(audioAlbumBean);
                    // 判断章节 是否在合理范围内，避免溢出
                    int position = chapterPosition < mPlayLists.size() ? chapterPosition : 0;
                    String itemId = mPlayLists.get(position).getId();
                    //更新播放列表，从制定item播放
                    MediaPlayManager.getInstance().playChapterMedia(mPlayLists, itemId);
                }
            }

            @Override
            public void onNetError(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void notifyCloseAudio() {

        // The flag is set before the bars close, so playback callbacks during the reset cannot
        // re-attach them.
        setIsMusicPlayerClose(true);
        MediaPlayManager.getInstance().reset();
        PlaylistHandler<MediaItem> playlistHandler = MediaPlayManager.getInstance().getPlaylistHandler();
        // Only the custom handler type offers close(); other handlers are left as they are after
        // reset.
        if (playlistHandler instanceof CustomDefaultPlaylistHandler) {
            ((CustomDefaultPlaylistHandler) playlistHandler).close();
        }

        for (MusicPlayerBarDelegate itemDelegate : mDelegateLists) {
            itemDelegate.closeMusicPlayer();
        }
        // The event reaches subscribers outside the registered bars.
        EventBus.getDefault().post(new MusicPlayerCloseEvent());
    }

    public void jump2AudioPlay(Context context, AudioAlbumBean albumBean) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("albumName", albumBean.getName());
        TrackHelper.track(context, "audio_square_item_click", map);
        MediaPlayManager.getInstance().cacheAlbumInfo(albumBean);
        // Type 1 albums open the category screen keyed by Bible id; all other types open the album
        // screen with its subtitle.
        if (albumBean.getType() == 1) {
            NewMediaCategoryActivity.start(
                    context,
                    albumBean.getBibleId(),
                    albumBean.getName(),
                    albumBean.getId(),
                    albumBean.getName(),
                    albumBean.getCoverId()
            );
        } else {
            MediaAlbumV2Activity.start(
                    context,
                    albumBean.getId(),
                    albumBean.getName(),
                    albumBean.getCoverId(),
                    albumBean.getSubtitle()
            );
        }
    }
}
