// Stand-in for PlaylistCore 2.0.x (not served): a player the playlist handler plays items through.
package com.devbrackets.android.playlistcore.api;

import com.devbrackets.android.playlistcore.listener.MediaStatusListener;

public interface MediaPlayerApi<I extends PlaylistItem> {
    boolean isPlaying();

    boolean getHandlesOwnAudioFocus();

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercent();

    void play();

    void pause();

    void stop();

    void reset();

    void release();

    void setVolume(float left, float right);

    void seekTo(long milliseconds);

    void setMediaStatusListener(MediaStatusListener<I> listener);

    boolean handlesItem(I item);

    void playItem(I item);
}
