/*
 * List-loop mode: automatic next wraps to the start, and previous clamps at index 0.
 */
package com.belrivel.bible.player.play_mode;

public class ListLoopModeStrategy extends BaseModeStrategy {

    @Override
    public int onNextPosition(int position, int playListLastPosition) {
        int nextPosition = Math.min(playListLastPosition,position+1);
        // Reaching the last index wraps to 0; with last index 4, position 3 gives 4, which returns
        // 0.
        if(nextPosition == playListLastPosition){
            return 0;
        }
        return nextPosition;
    }

    @Override
    public int onPrePosition(int position, int playListLastPosition) {
        return Math.max(position -1,0);
    }

    @Override
    protected String getName() {
        return "列表循环";
    }
}
