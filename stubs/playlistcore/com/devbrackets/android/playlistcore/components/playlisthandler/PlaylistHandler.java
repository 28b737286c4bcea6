// Stand-in for PlaylistCore 2.0.x (not served): what the service, the manager and the audio focus provider ask of the playlist handler.
package com.devbrackets.android.playlistcore.components.playlisthandler;

import android.app.Service;
import android.content.Intent;

import com.devbrackets.android.playlistcore.api.MediaPlayerApi;
import com.devbrackets.android.playlistcore.api.PlaylistItem;

public interface PlaylistHandler<I extends PlaylistItem> {
    void setup(Service service);

    void tearDown();

    /** One of BasePlaylistService's ACTION_* Intents. */
    void onRemoteActionReceived(Intent intent);

    void startItemPlayback(long seekPosition, boolean startPaused);

    void play();

    void pause();

    void stop();

    void updateMediaControls();

    MediaPlayerApi<I> getCurrentMediaPlayer();
}
