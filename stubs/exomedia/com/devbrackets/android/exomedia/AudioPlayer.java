// Stand-in for ExoMedia 4.x (not served): the audio player facade; it plays through ExoAudioPlayer (android.media.MediaPlayer) and its ListenerMux.
package com.devbrackets.android.exomedia;

import android.content.Context;
import android.net.Uri;

import com.devbrackets.android.exomedia.core.ListenerMux;
import com.devbrackets.android.exomedia.core.audio.ExoAudioPlayer;
import com.devbrackets.android.exomedia.core.exoplayer.ExoMediaPlayer;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;

public class AudioPlayer {
    protected final ExoAudioPlayer audioPlayerImpl;
    protected final ListenerMux listenerMux;

    public AudioPlayer(Context context) {
        audioPlayerImpl = new ExoAudioPlayer(context);
        // This notifier lets every completion through and leaves errors and ends without effect.
        // ExoMedia's AudioPlayer reports a completion only once the position has reached the
        // duration, allowing the leeway, and it stops playback when an error comes in.
        listenerMux = new ListenerMux(new ListenerMux.Notifier() {
            @Override
            public boolean shouldNotifyCompletion(long endLeewayMs) {
                return true;
            }

            @Override
            public void onExoPlayerError(ExoMediaPlayer exoMediaPlayer, Exception exception) {
            }

            @Override
            public void onMediaPlaybackEnded() {
            }
        });
        audioPlayerImpl.setListenerMux(listenerMux);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        listenerMux.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        listenerMux.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(OnErrorListener listener) {
        listenerMux.setOnErrorListener(listener);
    }

    public void setOnSeekCompletionListener(OnSeekCompletionListener listener) {
        listenerMux.setOnSeekCompletionListener(listener);
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
        listenerMux.setOnBufferUpdateListener(listener);
    }

    public void setWakeMode(Context context, int mode) {
        audioPlayerImpl.setWakeMode(context, mode);
    }

    public void setAudioStreamType(int streamType) {
        audioPlayerImpl.setAudioStreamType(streamType);
    }

    public void setDataSource(Uri uri) {
        audioPlayerImpl.setDataSource(uri);
    }

    public void prepareAsync() {
        audioPlayerImpl.prepareAsync();
    }

    public void start() {
        audioPlayerImpl.start();
    }

    public void pause() {
        audioPlayerImpl.pause();
    }

    public void seekTo(long milliseconds) {
        audioPlayerImpl.seekTo(milliseconds);
    }

    public void stopPlayback() {
        audioPlayerImpl.stopPlayback();
    }

    public void reset() {
        audioPlayerImpl.reset();
    }

    public void release() {
        audioPlayerImpl.release();
    }

    public void setVolume(float left, float right) {
        audioPlayerImpl.setVolume(left, right);
    }

    public boolean isPlaying() {
        return audioPlayerImpl.isPlaying();
    }

    public long getCurrentPosition() {
        return audioPlayerImpl.getCurrentPosition();
    }

    public long getDuration() {
        return audioPlayerImpl.getDuration();
    }

    public float getPlaybackSpeed() {
        return audioPlayerImpl.getPlaybackSpeed();
    }

    public boolean setPlaybackSpeed(float speed) {
        return audioPlayerImpl.setPlaybackSpeed(speed);
    }
}
