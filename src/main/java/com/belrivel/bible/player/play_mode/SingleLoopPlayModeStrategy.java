/*
 * Repeat-one mode: automatic next and previous return the same position, so only a manual skip in
 * the base class moves to another track.
 */
package com.belrivel.bible.player.play_mode;

public class SingleLoopPlayModeStrategy extends BaseModeStrategy {
    @Override
    protected String getName() {
        return "单曲循环";
    }

    @Override
    protected int onNextPosition(int position, int playListLastPosition) {
        return position;
    }

    @Override
    protected int onPrePosition(int position, int playListLastPosition) {
        return position;
    }
}
