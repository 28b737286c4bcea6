// Stand-in for ExoPlayer 2.x (not served): the player state callback ExoMedia's stand-in reports (Player.STATE_*).
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    default void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
    }

    /** When the event happened (SystemClock.elapsedRealtime()). */
    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }
}
