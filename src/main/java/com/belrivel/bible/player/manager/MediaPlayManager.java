/*
 * Single app-wide playlist manager bound to MediaService that turns Bible chapter sections or
 * album audio entries into MediaItem playlists and starts them. Album info is cached by key and
 * attached to each item. On every item change the playlist and position are saved locally, and a
 * play record is passed to the remote data source and stored locally. Next and previous follow the
 * current play-mode strategy. A sleep timer pauses either after a time span or after a chapter or
 * album count reported by the AudioApi player, and a progress listener keeps the played fraction
 * of the current item for completion analytics.
 */
package com.belrivel.bible.player.manager;

import android.app.Application;
import android.app.Service;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.devbrackets.android.playlistcore.api.MediaPlayerApi;
import com.devbrackets.android.playlistcore.data.MediaProgress;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.listener.PlaybackStatusListener;
import com.devbrackets.android.playlistcore.listener.ProgressListener;
import com.devbrackets.android.playlistcore.manager.ListPlaylistManager;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.activity.recent_play.bean.AudioPlayRecord;
import com.belrivel.bible.cache.PlayingMediaItemHistory;
import com.belrivel.bible.event.MediaItemUpdate;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.player.MediaService;
import com.belrivel.bible.player.api.AudioApi;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.play_mode.BaseModeStrategy;
import com.belrivel.bible.player.play_mode.PlayModeStrategyFactory;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class MediaPlayManager extends ListPlaylistManager<MediaItem>
        implements AudioApi.PausePlayerLastCountListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MediaPlayManager instance;

    @Nullable
    private CountDownTimer countDownTimer;
    /**
     * Last value passed to setCountdownClose in the caller's unit, including -1 and -2;
     * cancelCountDown sets it to 0.
     */
    private long countDownTime;

    @Nullable
    private CountdownListener countdownListener;

    /**
     * Keyed by bible id for type 1 albums and by album id otherwise, matching the keys
     * playChapterMedia and playAlbumAudio look up; entries are never removed.
     */
    private Map<String, AudioAlbumBean> mCachedAlbumMap = new HashMap<>();

    private int mCurrentPlayMode = 0;

    private BaseModeStrategy mPlayModeStrategy;

    /**
     * Builds the instance on first use with the application and MediaService; later calls return
     * the same object.
     */
    public static MediaPlayManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayManager.class) {
                if (instance == null) {
                    instance = new MediaPlayManager(MyApplication.getInstance(), MediaService.class);
                }
            }
        }

        return instance;
    }

    /**
     * Played fraction of the current item, -1 until progress arrives for it and reset to -1 on
     * each playback start.
     */
    private float currentItemPercent = -1;

    private ProgressListener mProgressListener = new ProgressListener() {
        @Override
        public boolean onProgressUpdated(@NotNull MediaProgress mediaProgress) {
            // Position and duration are cut to whole seconds first, so 45,500 ms of 180,000 ms
            // gives 45/180 = 0.25.
            MediaPlayManager.getInstance().updateCurrentItemPosition(mediaProgress.getPosition() / 1000,
                    mediaProgress.getDuration() / 1000);
            return false;
        }
    };

    public MediaPlayManager(Application application, Class<? extends Service> serviceClass) {
        super(application, serviceClass);
        // The mode 0 strategy applies until setPlayMode is called.
        mPlayModeStrategy = PlayModeStrategyFactory.getPlayMode(mCurrentPlayMode);

        this.setPlaybackStatusListener(new PlaybackStatusListener<MediaItem>() {
            @Override
            public void onMediaPlaybackStarted(@NotNull MediaItem mediaItem, long l, long l1) {
                LogUtils.e(TAG, "onMediaPlaybackStarted" + mediaItem.getTitle());
                EventBus.getDefault().post(new MediaItemUpdate());
                // Clears the fraction so completion for the new item is not reported with the
                // previous item's value.
                resetCurrentItemPosition();
            }

            @Override
            public void onItemPlaybackEnded(@org.jetbrains.annotations.Nullable MediaItem mediaItem) {
                if (mediaItem != null) {
                    LogUtils.e(TAG, "onItemPlaybackEnded" + mediaItem.getTitle());
                    Map<String, Object> params = new HashMap<>(1);
                    params.put("title", mediaItem.getTitle());
                    TrackHelper.track(MyApplication.getContext(), "page_audio_complete_play_type", params);
                }
                // The completion fraction is tracked only once a positive fraction was recorded
                // for the item.
                if (isShowTrack()) {
                    TrackUtil.trackAudioFinished(currentItemPercent);
                }
            }

            @Override
            public void onPlaylistEnded() {
                if (getItems() != null) {
                    // When the list runs out, play is called again at the last index with 0 and
                    // the force flag set, instead of stopping.
                    play(getItems(), getItems() .size() -1, 0, true);
                }
                LogUtils.e(TAG, "onPlaylistEnded");
            }
        });

        // Registered in the constructor, so the fraction is tracked for every item for as long as
        // the singleton lives.
        this.registerProgressListener(mProgressListener);
    }


    @Override
    public boolean onPlaylistItemChanged(MediaItem currentItem, boolean hasNext, boolean hasPrevious) {
        // Saved before calling super, so history is already stored when registered listeners such
        // as the bottom bar hear of the change.
        BibleLocalDataSourceImp.getInstance().putPlayingMediaTrack(getItems(), currentItem, getCurrentPosition());
        BibleLocalDataSourceImp.getInstance().savePlayingHistory(getItems(), currentItem, getCurrentPosition());
        LogUtils.e(TAG, "onPlaylistItemChanged");
        this.reportAudioPlayRecord(currentItem);

        return super.onPlaylistItemChanged(currentItem, hasNext, hasPrevious);
    }

    @Override
    public void reset() {
        // Only AudioApi players are reset here; super.reset then runs the library's own reset.
        for (MediaPlayerApi<MediaItem> mediaPlayer : getMediaPlayers()) {
            if (mediaPlayer instanceof AudioApi) {
                mediaPlayer.reset();
            }
        }
        super.reset();
    }

    @Override
    public void play(long position, boolean forcePlay) {
        try {
            // Any exception from the library's play is caught and reported as a play_server_bug
            // event, so callers never see it.
            super.play(position, forcePlay);
        } catch (Exception e) {
            TrackHelper.track(MyApplication.getContext(), "play_server_bug");
        }
    }

    /**
     * 获取当前播放的倍数
     * @return 播放的倍数
     */
    public float getSpeed() {
        // Uses the first AudioApi player, and returns 1 when no AudioApi player is registered.
        for (MediaPlayerApi<MediaItem> mediaPlayer : getMediaPlayers()) {
            if (mediaPlayer instanceof AudioApi) {
                return ((AudioApi) mediaPlayer).getPlaybackSpeed();
            }
        }
        return 1f;
    }

    /**
     * 获取暂停剩余的次数
     * @return 剩余的次数
     */
    public int getLastCount() {
        // Remaining count from the first AudioApi player, or -1 when there is none.
        for (MediaPlayerApi<MediaItem> mediaPlayer : getMediaPlayers()) {
            if (mediaPlayer instanceof AudioApi) {
                return ((AudioApi) mediaPlayer).getPausePlayerLastCount();
            }
        }
        return -1;
    }

    /**
     * 获取正在播放的track
     *
     * @return 播放中的track
     */
    public List<MediaItem> getPlayingTrack() {
        return getItems();
    }

    @Override
    public MediaItem next() {
        // The manual-change flag on MediaService is read and then cleared, so only one next or
        // previous call treats the change as manual.
        boolean isManualChange = MediaService.isManualChangeAudio;
        int nextPosition = mPlayModeStrategy.getNextPosition(isManualChange, getCurrentPosition(), getItemCount());
        setCurrentPosition(nextPosition);
        MediaService.isManualChangeAudio = false;
        return getCurrentItem();
    }

    @Override
    public MediaItem previous() {
        // Same read-and-clear of the manual flag as next().
        boolean isManualChange = MediaService.isManualChangeAudio;
        int prePosition = mPlayModeStrategy.getPrePosition(isManualChange, getCurrentPosition(), getItemCount());
        setCurrentPosition(prePosition);
        MediaService.isManualChangeAudio = false;
        return getCurrentItem();
    }

    /**
     * 音乐会播放多久之后暂停
     *
     * @param time 时间
     * @param unit 时间单位
     */
    public void setCountdownClose(long time, TimeUnit unit) {

        // A running timer is cancelled first, so only one countdown is ever active.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTime = time;

        // -1 and -2 mean count-based stopping, handled by the AudioApi player instead of a timer:
        // -1 becomes type 1 (after this chapter) and -2 becomes type 2 (after the album).
        if (time == -1 || time == -2) {
            registerAutoPauseListener((int) time);
        } else {

            // A time-based close replaces any count-based one.
            unRegisterAutoPauseListener();

            long totalMillis = unit.toMillis(time);

            // For example, 30 with MINUTES gives 1,800,000 ms, ticking once a second. Zero or any
            // other negative value starts no timer but still clears the count listener.
            if (totalMillis > 0) {
                countDownTimer = new CountDownTimer(totalMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (countdownListener != null) {
                            countdownListener.onTiming(millisUntilFinished);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (countdownListener != null) {
                            countdownListener.onComplete();
                        }
                        pauseCurrentPlayer();
                    }
                };
                countDownTimer.start();

                if (countdownListener != null) {
                    countdownListener.onCountdownStart(totalMillis);
                }
            }
        }

    }

    /**
     * 获取当前音频暂停倒计时的间隔
     *
     * @return 间隔
     */
    public long getCountDownTime() {
        return countDownTime;
    }

    /**
     * 设置播放倍数
     *
     * @param speed 倍速
     */
    public void setSpeed(float speed) {
        for (MediaPlayerApi<MediaItem> mediaPlayer : getMediaPlayers()) {
            if (mediaPlayer instanceof AudioApi) {
                ((AudioApi) mediaPlayer).setPlaybackSpeed(speed);
            }
        }
    }

    /**
     * 播放章节的音乐
     */
    public void playChapterMedia(List<BibleSectionModel> bibleSectionModels, String id) {

        // Starts at the section whose id equals id; if none matches, index 0 is used.
        int startIndex = 0;
        for (int index = 0; index < bibleSectionModels.size(); index++) {
            if (bibleSectionModels.get(index).getId().equals(id)) {
                startIndex = index;
                break;
            }
        }

        List<MediaItem> items = new ArrayList<>();
        for (BibleSectionModel bibleSectionModel : bibleSectionModels) {

            String aId = bibleSectionModel.getBibleId();
            // Fills an empty bible name on the caller's own section objects, so the default name
            // stays set after this call.
            if (TextUtils.isEmpty(bibleSectionModel.getBibleName())) {
                bibleSectionModel.setBibleName("汉语圣经协会录制版");
            }
            // Album info comes from the cache by bible id and is null unless cacheAlbumInfo stored
            // that album earlier.
            items.add(new MediaItem(bibleSectionModel, mCachedAlbumMap.get(aId)));
        }

        play(items, startIndex, 0, false);

    }

    /**
     * 暂停当前播放器
     */
    private void pauseCurrentPlayer() {
        // Guarded by PLAYING so a finished timer never acts on paused or stopped playback through
        // invokePausePlay.
        if (getCurrentPlaybackState() == PlaybackState.PLAYING) {
            this.invokePausePlay();
        }
    }

    /**
     * 缓存专辑音频信息
     *
     * @param album 要缓存的专辑信息
     */
    public void cacheAlbumInfo(AudioAlbumBean album) {
        if (album == null) {
            return;
        }
        // Type 1 albums are keyed by their bible id and others by album id; an album with the same
        // key replaces the earlier entry.
        if (album.getType() == 1) {
            mCachedAlbumMap.put(album.getBibleId(), album);
        } else {
            mCachedAlbumMap.put(album.getId(), album);
        }
    }

    public interface CountdownListener {
        void onCountdownStart(long totalMillis);

        void onTiming(long millisUntilFinished);

        void onComplete();

        void onCancel();
    }

    public void bindCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void unBindCountdownListener() {
        this.countdownListener = null;
    }

    public void bindCountdownChapterListener(CountdownChapterListener countdownChapterListener) {
        this.countdownChapterListener = countdownChapterListener;
    }

    public void unBindCountdownChapterListener() {
        this.countdownChapterListener = null;
    }

    public void cancelCountDown() {
        // Resets both kinds of close, the timer and the AudioApi count listener, telling the
        // countdown listener onCancel in between.
        countDownTime = 0;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (countdownListener != null) {
            countdownListener.onCancel();
        }

        unRegisterAutoPauseListener();
    }

    private void registerAutoPauseListener(int type) {
        int countsType;
        // -1 maps to type 1 and any other value to type 2. The old count listener is released
        // before the new one is set on each AudioApi player, and onChanged then reports the
        // starting type at once.
        if (-1 == type) {
            countsType = 1;
        } else {
            countsType = 2;
        }
        for (MediaPlayerApi<MediaItem> mediaPlayer : getMediaPlayers()) {
            if (mediaPlayer instanceof AudioApi) {
                ((AudioApi) mediaPlayer).releasePausePlayerLastCountListener();
                ((AudioApi) mediaPlayer).setPausePlayerLastCountListener(countsType, this);
            }
        }
        onChanged(countsType);
    }

    private void unRegisterAutoPauseListener() {
        for (MediaPlayerApi<MediaItem> mediaPlayer : getMediaPlayers()) {
            if (mediaPlayer instanceof AudioApi) {
                ((AudioApi) mediaPlayer).releasePausePlayerLastCountListener();
            }
        }
    }

    @Override
    public void onChanged(int type) {
        // Called by AudioApi as the count changes and by registerAutoPauseListener; values follow
        // CountdownChapterListener's type rule.
        if (countdownChapterListener != null) {
            countdownChapterListener.onChanged(type);
        }
    }

    public void playAlbumAudio(List<AlbumMediaBean> albumAudios, int currentPos) {

        List<MediaItem> items = new ArrayList<>();

        for (AlbumMediaBean albumAudio : albumAudios) {
            // Each entry takes the cached album under its album id, or null if that album is not
            // cached.
            String aId = albumAudio.getAlbumId();
            items.add(new MediaItem(albumAudio, mCachedAlbumMap.get(aId)));
        }

        play(items, currentPos, currentPos, false);
    }

    private CountdownChapterListener countdownChapterListener;

    /**
     * Restarts the saved playlist and returns true. It returns false, starting nothing, when there
     * is no history, no items or no album info. The album is cached first so later lookups for the
     * restored items find it. Album history also passes the saved position as the third play
     * argument, while Bible history passes 0.
     */
    public boolean playHistoryAudio(boolean isForcePlay) {
        PlayingMediaItemHistory playingItemHistory = BibleLocalDataSourceImp.getInstance().getPlayingHistory();

        if (playingItemHistory == null ||
                playingItemHistory.getItems() == null ||
                playingItemHistory.getItems().size() == 0 ||
                playingItemHistory.getAudioAlbumBean() == null) {
            return false;
        }

        cacheAlbumInfo(playingItemHistory.getAudioAlbumBean());
        List<MediaItem> historyItems = playingItemHistory.getItems();
        int currentPos = 0;

        if (playingItemHistory.getType() == MediaItem.ALBUM) {
            currentPos = playingItemHistory.getCurrentPos();
            play(historyItems, playingItemHistory.getCurrentPos(), currentPos, isForcePlay);
        } else {
            play(historyItems, playingItemHistory.getCurrentPos(), currentPos, isForcePlay);
        }

        return true;
    }

    /**
     * 章节倒计时的回调
     */
    public interface CountdownChapterListener {
        /**
         * 回调
         *
         * @param type 如果为1则为播放完此章再停,2 则为播放完专辑再停止 , 其他为章节对应的次数
         */
        void onChanged(int type);
    }

    private void reportAudioPlayRecord(MediaItem mediaItem) {
        // Nothing is reported for a null item or for one whose source bean is missing.
        if (mediaItem == null) {
            return;
        }

        AudioPlayRecord audioPlayRecord = new AudioPlayRecord();

        if (mediaItem.getType() == MediaItem.BIBLE) {
            BibleSectionModel bibleSectionModel = mediaItem.getBibleAudio();
            if (bibleSectionModel == null) {
                return;
            }
            // Bible records use type 1 and a title of volume name plus chapter number, so name X
            // with number 3 formats as X 第3章.
            audioPlayRecord.setType(1);
            audioPlayRecord.setAlbumid(mediaItem.getAudioAlbumBean() != null ? mediaItem.getAudioAlbumBean().getId() : null);
            audioPlayRecord.setVolumeid(bibleSectionModel.getVolume_id());
            audioPlayRecord.setChapterid(bibleSectionModel.getId());
            audioPlayRecord.setBibleid(bibleSectionModel.getBibleId());
            audioPlayRecord.setTitle(StringUtil.format("%s 第%d章", bibleSectionModel.getVolumeName(),
                    bibleSectionModel.getNumber()));
            audioPlayRecord.setSubtitle(bibleSectionModel.getBibleName());
        } else {
            AlbumMediaBean albumAudio = mediaItem.getAlbumAudio();
            if (albumAudio == null) {
                return;
            }

            // Album records use type 0 and the audio's own id.
            audioPlayRecord.setType(0);
            audioPlayRecord.setAlbumid(albumAudio.getAlbumId());
            audioPlayRecord.setUaudioid(albumAudio.getId());
            audioPlayRecord.setTitle(albumAudio.getName());
            audioPlayRecord.setSubtitle(albumAudio.getAlbumName());
        }

        AudioAlbumBean audioAlbumBean = mediaItem.getAudioAlbumBean();
        if (audioAlbumBean != null) {
            audioPlayRecord.setImageId(audioAlbumBean.getCoverId());
            audioPlayRecord.setPlayCounts(String.valueOf(audioAlbumBean.getPlayCounts()));
            audioPlayRecord.setCategoryId(audioAlbumBean.getCategoryId());
        }
        // Timestamp and create time come from two separate clock reads, so they can differ by a
        // few milliseconds.
        audioPlayRecord.setTimestamp(System.currentTimeMillis());
        audioPlayRecord.setCreatetime(System.currentTimeMillis());

        // The same record object is passed to the remote data source and then saved locally.
        BibleRemoteDataSourceImp.getInstance().reportAudioPlayRecord(null, audioPlayRecord);
        BibleLocalDataSourceImp.getInstance().saveAudioPlayRecord(null, audioPlayRecord);
    }

    /**
     * Only affects later next and previous calls; the current position is left as it is.
     */
    public void setPlayMode(int mode) {
        mCurrentPlayMode = mode;
        mPlayModeStrategy = PlayModeStrategyFactory.getPlayMode(mCurrentPlayMode);
    }


    public void updateCurrentItemPosition(long currentDuration, long totalDuration) {
        // Float division, so a zero total gives Infinity for a positive position and NaN for zero,
        // with no exception.
        currentItemPercent = (float) currentDuration / (float) totalDuration;
    }

    public void resetCurrentItemPosition() {
        currentItemPercent = -1;
    }

    public boolean isShowTrack() {
        // NaN and -1 both count as no progress here.
        return currentItemPercent > 0;
    }
}
