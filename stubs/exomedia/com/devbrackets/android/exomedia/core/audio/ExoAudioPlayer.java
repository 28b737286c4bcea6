// Stand-in for ExoMedia 4.x (not served): an audio player that really plays through android.media.MediaPlayer and reports to its ListenerMux.
package com.devbrackets.android.exomedia.core.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.devbrackets.android.exomedia.core.ListenerMux;
import com.google.android.exoplayer2.Player;

/**
 * setDataSource prepares the source at once; start() before it is ready plays as soon as it is
 * (playWhenReady). The buffered percent is reported to the mux once a second while playing, and
 * each state change (Player.STATE_*) with playWhenReady. The speed is kept and applied on each
 * start where the platform has PlaybackParams (API 23).
 */
public class ExoAudioPlayer {
    private static final long BUFFER_REPEAT_MS = 1000;

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable bufferRepeater = new Runnable() {
        @Override
        public void run() {
            if (listenerMux != null) {
                listenerMux.onBufferingUpdate(bufferedPercent);
            }
            handler.postDelayed(this, BUFFER_REPEAT_MS);
        }
    };
    private ListenerMux listenerMux;
    private int audioStreamType = -1;
    private int playbackState = Player.STATE_IDLE;
    private boolean hasSource;
    private boolean prepared;
    private boolean playWhenReady;
    private int bufferedPercent;
    private float playbackSpeed = 1f;

    public ExoAudioPlayer(Context context) {
        this.context = context.getApplicationContext();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            setPlaybackState(Player.STATE_READY);
            if (listenerMux != null) {
                listenerMux.onPrepared();
            }
            if (playWhenReady) {
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(bufferRepeater);
            setPlaybackState(Player.STATE_ENDED);
            if (listenerMux != null) {
                listenerMux.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // Errors reach the mux as an IllegalStateException carrying MediaPlayer's what and
            // extra codes. ExoMedia instead reports the exception that ExoPlayer raised.
            reportError(new IllegalStateException("MediaPlayer error " + what + ", " + extra));
            return true;
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            if (listenerMux != null) {
                listenerMux.onSeekComplete();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
    }

    public void setListenerMux(ListenerMux listenerMux) {
        this.listenerMux = listenerMux;
    }

    public void setDataSource(Uri uri) {
        reset();
        if (uri == null) {
            return;
        }
        try {
            mediaPlayer.setDataSource(context, uri);
            hasSource = true;
            prepareAsync();
        } catch (Exception e) {
            reportError(e);
        }
    }

    /** Prepares the source set last, unless that is already under way or done. */
    public void prepareAsync() {
        if (!hasSource || prepared || playbackState == Player.STATE_BUFFERING) {
            return;
        }
        setPlaybackState(Player.STATE_BUFFERING);
        mediaPlayer.prepareAsync();
    }

    public void start() {
        playWhenReady = true;
        if (prepared) {
            mediaPlayer.start();
            applyPlaybackSpeed();
            handler.removeCallbacks(bufferRepeater);
            handler.post(bufferRepeater);
            setPlaybackState(Player.STATE_READY);
        }
    }

    public void pause() {
        playWhenReady = false;
        handler.removeCallbacks(bufferRepeater);
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (listenerMux != null) {
            listenerMux.onPlayerStateChanged(false, playbackState);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo(long milliseconds) {
        if (prepared) {
            mediaPlayer.seekTo((int) milliseconds);
        }
    }

    public void stopPlayback() {
        handler.removeCallbacks(bufferRepeater);
        playWhenReady = false;
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
            hasSource = false;
        }
        setPlaybackState(Player.STATE_IDLE);
    }

    public void reset() {
        handler.removeCallbacks(bufferRepeater);
        mediaPlayer.reset();
        if (audioStreamType != -1) {
            mediaPlayer.setAudioStreamType(audioStreamType);
        }
        hasSource = false;
        prepared = false;
        playWhenReady = false;
        bufferedPercent = 0;
        playbackState = Player.STATE_IDLE;
    }

    public void release() {
        handler.removeCallbacks(bufferRepeater);
        prepared = false;
        hasSource = false;
        mediaPlayer.release();
    }

    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    public void setWakeMode(Context context, int mode) {
        mediaPlayer.setWakeMode(context, mode);
    }

    public void setAudioStreamType(int streamType) {
        audioStreamType = streamType;
        mediaPlayer.setAudioStreamType(streamType);
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    /** Keeps the speed for every later start; false where the platform cannot change it. */
    public boolean setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        if (isPlaying()) {
            applyPlaybackSpeed();
        }
        // Before API 23 this returns false and the speed never takes effect. ExoMedia's
        // ExoAudioPlayer sets the speed through ExoPlayer's playback parameters at any API level
        // and returns true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void applyPlaybackSpeed() {
        // Setting a speed on a paused MediaPlayer would start it, so it is applied while playing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
        }
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        if (listenerMux != null) {
            listenerMux.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void reportError(Exception exception) {
        handler.removeCallbacks(bufferRepeater);
        prepared = false;
        hasSource = false;
        setPlaybackState(Player.STATE_IDLE);
        if (listenerMux != null) {
            listenerMux.onError(exception);
        }
    }
}
