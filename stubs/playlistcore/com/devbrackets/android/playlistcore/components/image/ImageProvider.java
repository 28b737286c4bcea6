// Stand-in for PlaylistCore 2.0.x (not served): icons and artwork for the playback notification.
package com.devbrackets.android.playlistcore.components.image;

import android.graphics.Bitmap;

import com.devbrackets.android.playlistcore.api.PlaylistItem;

public interface ImageProvider<I extends PlaylistItem> {
    int getNotificationIconRes();

    int getRemoteViewIconRes();

    Bitmap getLargeNotificationImage();

    Bitmap getRemoteViewArtwork();

    void updateImages(I item);
}
