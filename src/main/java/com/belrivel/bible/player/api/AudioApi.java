/*
 * Adapts an ExoMedia AudioPlayer to playlistcore's MediaPlayerApi. The player's prepared,
 * completion, error, seek and buffer callbacks update local state and are forwarded to the
 * MediaStatusListener the library installs. The prepared, bufferPercent and stopped flags are
 * reset per item in playItem, and after stop() the next playItem builds a new player. An optional
 * countdown of completed items pauses playback once it reaches zero and then withholds the
 * completion from the playlist.
 */
package com.belrivel.bible.player.api;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.PowerManager;

import com.devbrackets.android.exomedia.AudioPlayer;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;
import com.devbrackets.android.playlistcore.api.MediaPlayerApi;
import com.devbrackets.android.playlistcore.listener.MediaStatusListener;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.utils.LogUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AudioApi implements MediaPlayerApi<MediaItem>, OnPreparedListener, OnCompletionListener, OnErrorListener, OnSeekCompletionListener, OnBufferUpdateListener {
    /**
     * Remaining completions before playback pauses: -1 means no countdown, and 0 pauses on the
     * next completion.
     */
    private int pausePlayerLastCount = -1;
    private Context context;
    private AudioPlayer mAudioPlayer;
    @Nullable
    private MediaStatusListener<MediaItem> mediaStatusListener;
    private int bufferPercent;
    private boolean prepared;
    //是否停止播放，停止播放需要重置音源
    private boolean stopped;
    private PausePlayerLastCountListener pausePlayerLastCountListener;

    public AudioApi(Context context) {
        this.context = context;
        initPlayer();
    }

    private void initPlayer() {
        // The player is built on the application context, and every callback is routed to this
        // object.
        mAudioPlayer = new AudioPlayer(context.getApplicationContext());
        mAudioPlayer.setOnErrorListener(this);
        mAudioPlayer.setOnPreparedListener(this);
        mAudioPlayer.setOnCompletionListener(this);
        mAudioPlayer.setOnSeekCompletionListener(this);
        mAudioPlayer.setOnBufferUpdateListener(this);
        // A partial wake lock keeps the CPU running so playback continues while the screen is off.
        mAudioPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        mAudioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        bufferPercent = percent;

        if (mediaStatusListener != null) {
            mediaStatusListener.onBufferingUpdate(this, percent);
        }
    }

    @Override
    public void onCompletion() {
        // Example: with a count of 2, the first completion drops it to 1, reports 1 and forwards
        // the completion so the next item plays. The second drops it to 0, pauses, clears the
        // countdown and forwards nothing, so the playlist stops advancing.
        if (pausePlayerLastCount > 0) {
            pausePlayerLastCount--;

            if (pausePlayerLastCountListener != null) {
                pausePlayerLastCountListener.onChanged(pausePlayerLastCount);
            }
        }

        // A count set straight to 0 skips the decrement above and pauses on the first completion.
        if (pausePlayerLastCount == 0) {
            if (pausePlayerLastCountListener != null) {
                pausePlayerLastCountListener.onChanged(pausePlayerLastCount);
            }

            mAudioPlayer.pause();
            releasePausePlayerLastCountListener();
        } else if (mediaStatusListener != null) {
            mediaStatusListener.onCompletion(this);
        }
    }

    @Override
    public boolean onError(Exception e) {
        // With no listener the error is reported as not handled.
        if (mediaStatusListener != null)
            return mediaStatusListener.onError(this);

        return false;
    }

    @Override
    public void onPrepared() {
        LogUtils.d("AudioApi", "onPrepared");
        prepared = true;
        if (mediaStatusListener != null) {
            mediaStatusListener.onPrepared(this);
        }
    }

    @Override
    public void onSeekComplete() {
        if (mediaStatusListener != null) {
            mediaStatusListener.onSeekComplete(this);
        }
    }

    @Override
    public int getBufferedPercent() {
        return bufferPercent;
    }

    @Override
    public long getCurrentPosition() {
        // playItem clears prepared, so position and duration read as 0 from the moment a new item
        // starts until onPrepared runs.
        if (prepared) {
            return mAudioPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (prepared) {
            return mAudioPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return mAudioPlayer.isPlaying();
    }

    @Override
    public void pause() {
        mAudioPlayer.pause();
    }

    @Override
    public void play() {
        mAudioPlayer.start();
    }

    @Override
    public void playItem(@NotNull MediaItem item) {
        try {
            // After stopPlayback the old player is discarded and a fresh one is built,
            // re-registering every listener, before the new source is set.
            if (stopped) {
                mAudioPlayer.reset();
                mAudioPlayer.release();
                initPlayer();
            }

            // Flags are reset before setDataSource so that callbacks from the new source never see
            // values left from the last item.
            stopped = false;
            prepared = false;
            bufferPercent = 0;
            String streamPath = item.getMediaUrl();
            mAudioPlayer.setDataSource(Uri.parse(streamPath));
            mAudioPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure while setting up the source reaches the status listener just as a player
            // error would.
            onError(e);
        }
    }

    @Override
    public void release() {
        mAudioPlayer.release();
    }

    @Override
    public void reset() {
        mAudioPlayer.reset();
    }

    @Override
    public void seekTo(long l) {
        mAudioPlayer.seekTo(l);
    }

    @Override
    public void setMediaStatusListener(@NotNull MediaStatusListener<MediaItem> mediaStatusListener) {
        this.mediaStatusListener = mediaStatusListener;
    }

    @Override
    public void setVolume(float v, float v1) {
        mAudioPlayer.setVolume(v, v1);
    }

    @Override
    public void stop() {
        // Setting this makes the next playItem recreate the player instead of reusing the stopped
        // one.
        stopped = true;
        mAudioPlayer.stopPlayback();
    }

    public float getPlaybackSpeed() {
        return mAudioPlayer.getPlaybackSpeed();
    }

    public void setPlaybackSpeed(float speed) {
        mAudioPlayer.setPlaybackSpeed(speed);
    }

    @Override
    public boolean handlesItem(@NotNull MediaItem item) {
        // This player accepts every item, so the playlist never looks for another player.
        return true;
    }

    @Override
    public boolean getHandlesOwnAudioFocus() {
        // Returning false leaves audio focus to the handler's focus provider, here
        // CustomAudioFocusProvider.
        return false;
    }

    /**
     * Passing a count of 0 pauses on the next completion; releasePausePlayerLastCountListener
     * cancels the countdown.
     */
    public void setPausePlayerLastCountListener(int pausePlayerLastCount, PausePlayerLastCountListener pausePlayerLastCountListener) {
        this.pausePlayerLastCountListener = pausePlayerLastCountListener;
        this.pausePlayerLastCount = pausePlayerLastCount;
    }

    public void releasePausePlayerLastCountListener() {
        this.pausePlayerLastCount = -1;
        this.pausePlayerLastCountListener = null;
    }

    public int getPausePlayerLastCount() {
        return pausePlayerLastCount;
    }

    public interface PausePlayerLastCountListener {
        void onChanged(int count);
    }
}
