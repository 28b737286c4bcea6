// Stand-in for ExoPlayer 2.x (not served): the playback state constants ExoMedia's stand-in reports.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
}
