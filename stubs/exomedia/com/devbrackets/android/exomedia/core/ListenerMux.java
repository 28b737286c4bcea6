// Stand-in for ExoMedia 4.x (not served): passes the player's events on to the listeners set on it and to its Notifier.
package com.devbrackets.android.exomedia.core;

import android.os.SystemClock;

import com.devbrackets.android.exomedia.core.exoplayer.ExoMediaPlayer;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

public class ListenerMux {
    private final Notifier notifier;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnSeekCompletionListener seekCompletionListener;
    private OnBufferUpdateListener bufferUpdateListener;
    private AnalyticsListener analyticsListener;

    public ListenerMux(Notifier notifier) {
        this.notifier = notifier;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnSeekCompletionListener(OnSeekCompletionListener listener) {
        seekCompletionListener = listener;
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
        bufferUpdateListener = listener;
    }

    public void setAnalyticsListener(AnalyticsListener listener) {
        analyticsListener = listener;
    }

    public void onPrepared() {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
    }

    /** The Notifier decides whether the end is reported (no wait is applied here). */
    public void onCompletion() {
        if (notifier.shouldNotifyCompletion(0)) {
            notifier.onMediaPlaybackEnded();
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    }

    public void onError(Exception exception) {
        notifier.onExoPlayerError(null, exception);
        if (errorListener != null) {
            errorListener.onError(exception);
        }
    }

    public void onSeekComplete() {
        if (seekCompletionListener != null) {
            seekCompletionListener.onSeekComplete();
        }
    }

    public void onBufferingUpdate(int percent) {
        if (bufferUpdateListener != null) {
            bufferUpdateListener.onBufferingUpdate(percent);
        }
    }

    /**
     * Only state changes reach the AnalyticsListener here, with an EventTime that holds just the
     * elapsed realtime. ExoMedia's ListenerMux passes on each ExoPlayer analytics event with
     * ExoPlayer's full EventTime.
     */
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (analyticsListener != null) {
            analyticsListener.onPlayerStateChanged(new AnalyticsListener.EventTime(SystemClock.elapsedRealtime()), playWhenReady, playbackState);
        }
    }

    /** Told of the ends and errors of playback by the player that owns the mux. */
    public abstract static class Notifier {
        public abstract boolean shouldNotifyCompletion(long endLeewayMs);

        public abstract void onExoPlayerError(ExoMediaPlayer exoMediaPlayer, Exception exception);

        public abstract void onMediaPlaybackEnded();
    }
}
