/*
 * Extends the library's default audio-focus handling so that regaining focus resumes playback only
 * when a focus loss caused the pause. Any kind of loss sets isAudioFocusPause before delegating to
 * the base class, and a gain clears it and passes on only if it was set. Focus changes are handled
 * one at a time under a private lock, so the flag and the delegated calls stay in step.
 */
package com.belrivel.bible.player.api;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.devbrackets.android.playlistcore.api.MediaPlayerApi;
import com.devbrackets.android.playlistcore.components.audiofocus.DefaultAudioFocusProvider;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;

import org.jetbrains.annotations.NotNull;

public class CustomAudioFocusProvider extends DefaultAudioFocusProvider<MediaItem> {
    private static final String TAG = "CustomAudioFocusProvide";
    /**
     * True from a focus loss until the next gain, and it decides whether that gain is passed on.
     */
    private boolean isAudioFocusPause;

    private final Object focusChangeLock = new Object();

    public CustomAudioFocusProvider(@NotNull Context context) {
        super(context);
    }

    @Override
    public void onFocusGained() {
    /*
     * Only resume when playback was paused because of a focus loss.
     */
        if (isAudioFocusPause) {
            isAudioFocusPause = false;
            // A gain with no loss before it is ignored, so a pause made by the user is not undone
            // when focus returns.
            super.onFocusGained();
        }
    }

    @Override
    public void onFocusLoss() {
        super.onFocusLoss();
    }

    @Override
    public void onFocusLossTransient() {
        super.onFocusLossTransient();
    }

    @Override
    public void onFocusLossTransientCanDuck() {
        super.onFocusLossTransientCanDuck();
    }

    @Override
    public void handleFocusChange(int focusChange) {
        Log.d(TAG, "handleFocusChange: " + focusChange);

        // Holding the lock keeps the flag write and the delegated call together when focus changes
        // arrive close together.
        synchronized (focusChangeLock) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    onFocusGained();
                    break;

                case AudioManager.AUDIOFOCUS_LOSS: {
                    isAudioFocusPause = true;
                    onFocusLoss();
                    break;
                }

                // ducking is treated like a transient loss
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                    isAudioFocusPause = true;
                    onFocusLossTransient();
                    break;
                }
            }
        }
    }

    /**
     * Pauses only when the current player is actually playing, and marks the pause as focus-caused
     * so a later gain can resume it.
     */
    private void pausePlayer() {
        if (getHandler() != null) {
            MediaPlayerApi<MediaItem> api = getHandler().getCurrentMediaPlayer();
            if (api != null) {
                if (api.isPlaying()) {
                    isAudioFocusPause = true;
                    MediaPlayManager.getInstance().invokePausePlay();
                }
            }
        }
    }
}
