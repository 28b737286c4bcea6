// Stand-in for PlaylistCore 2.0.x (not served): requests audio focus through AudioManager and pauses, ducks or resumes the handler on its changes.
package com.devbrackets.android.playlistcore.components.audiofocus;

import android.content.Context;
import android.media.AudioManager;

import com.devbrackets.android.playlistcore.api.MediaPlayerApi;
import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.components.playlisthandler.PlaylistHandler;

public class DefaultAudioFocusProvider<I extends PlaylistItem> {
    private static final float DUCK_VOLUME = 0.1f;

    private final AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener focusListener = this::handleFocusChange;
    private PlaylistHandler<I> handler;
    private boolean pausedForFocusLoss;
    private boolean ducked;

    public DefaultAudioFocusProvider(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setPlaylistHandler(PlaylistHandler<I> handler) {
        this.handler = handler;
    }

    public PlaylistHandler<I> getHandler() {
        return handler;
    }

    public boolean requestFocus() {
        return audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(focusListener);
    }

    public void handleFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                onFocusGained();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                onFocusLoss();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                onFocusLossTransient();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                onFocusLossTransientCanDuck();
                break;
            default:
                break;
        }
    }

    /** Restores a ducked volume and resumes playback that a focus loss paused. */
    public void onFocusGained() {
        MediaPlayerApi<I> player = handler != null ? handler.getCurrentMediaPlayer() : null;
        if (player == null) {
            return;
        }
        if (ducked) {
            ducked = false;
            player.setVolume(1f, 1f);
        }
        if (pausedForFocusLoss) {
            pausedForFocusLoss = false;
            handler.play();
        }
    }

    public void onFocusLoss() {
        pauseForFocusLoss();
    }

    public void onFocusLossTransient() {
        pauseForFocusLoss();
    }

    public void onFocusLossTransientCanDuck() {
        MediaPlayerApi<I> player = handler != null ? handler.getCurrentMediaPlayer() : null;
        if (player != null && player.isPlaying()) {
            ducked = true;
            player.setVolume(DUCK_VOLUME, DUCK_VOLUME);
        }
    }

    private void pauseForFocusLoss() {
        MediaPlayerApi<I> player = handler != null ? handler.getCurrentMediaPlayer() : null;
        if (player != null && player.isPlaying()) {
            pausedForFocusLoss = true;
            handler.pause();
        }
    }
}
