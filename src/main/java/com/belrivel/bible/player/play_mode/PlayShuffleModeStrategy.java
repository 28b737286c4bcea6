/*
 * Shuffle mode picks a random index for both automatic next and previous and ignores the current
 * position; manual skips still step by one in the base class.
 */
package com.belrivel.bible.player.play_mode;

import java.util.Random;

/**
 * 随机播放
 */
public class PlayShuffleModeStrategy extends BaseModeStrategy {
    private Random mRandom;

    public PlayShuffleModeStrategy(){
        mRandom = new Random();
    }

    @Override
    public int onNextPosition(int position, int playListLastPosition) {
        // The result is 0 to playListLastPosition-1; Random throws if the bound is 0 or negative.
        return mRandom.nextInt(playListLastPosition);
    }

    @Override
    public int onPrePosition(int position, int playListLastPosition) {
        return mRandom.nextInt(playListLastPosition);
    }

    @Override
    protected String getName() {
        return "随机播放";
    }
}
