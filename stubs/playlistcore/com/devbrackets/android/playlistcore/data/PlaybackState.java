// Stand-in for PlaylistCore 2.0.x (not served): the playlist's playback state (RETRIEVING while an item prepares).
package com.devbrackets.android.playlistcore.data;

public enum PlaybackState {
    RETRIEVING, PLAYING, PAUSED, STOPPED
}
