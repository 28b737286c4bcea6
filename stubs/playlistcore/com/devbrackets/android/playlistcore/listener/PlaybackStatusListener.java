// Stand-in for PlaylistCore 2.0.x (not served): told when an item starts, when it ends and when the playlist ends.
package com.devbrackets.android.playlistcore.listener;

import com.devbrackets.android.playlistcore.api.PlaylistItem;

public interface PlaybackStatusListener<I extends PlaylistItem> {
    void onMediaPlaybackStarted(I item, long currentPosition, long duration);

    void onItemPlaybackEnded(I item);

    void onPlaylistEnded();
}
