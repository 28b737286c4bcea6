// Stand-in for PlaylistCore 2.0.x (not served): told of the playing item's position on each progress tick.
package com.devbrackets.android.playlistcore.listener;

import com.devbrackets.android.playlistcore.data.MediaProgress;

public interface ProgressListener {
    boolean onProgressUpdated(MediaProgress mediaProgress);
}
