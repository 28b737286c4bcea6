/*
 * In-order mode: automatic next and previous step by one and clamp to 0 and the last index, so
 * playback stays at the end.
 */
package com.belrivel.bible.player.play_mode;

public class PlayInOrderModeStrategy extends BaseModeStrategy {

    @Override
    public int onNextPosition(int position, int playListLastPosition) {
        return Math.min(playListLastPosition,position+1);
    }

    @Override
    public int onPrePosition(int position, int playListLastPosition) {
        return Math.max(position -1,0);
    }

    @Override
    protected String getName() {
        return "顺序播放";
    }
}
