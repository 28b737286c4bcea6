/*
 * Returns one cached strategy instance per mode key and creates it on first request, so all
 * callers of a mode share the same object and its state.
 */
package com.belrivel.bible.player.play_mode;

import android.util.SparseArray;

public class PlayModeStrategyFactory {

    private static SparseArray<BaseModeStrategy> mPlayModeStrategyMap = new SparseArray<>();

    public static BaseModeStrategy getPlayMode(int mode){
        BaseModeStrategy strategy = mPlayModeStrategyMap.get(mode);
        if(strategy != null){
            return strategy;
        }

        switch (mode){
            case BaseModeStrategy.MODE_PLAY_IN_ORDER:
            // Unknown mode values fall through to in-order mode, and that instance is cached under
            // the unknown key.
            default:
                strategy = new PlayInOrderModeStrategy();
                break;
            case BaseModeStrategy.MODE_PLAY_LIST_LOOP:
                strategy = new ListLoopModeStrategy();
                break;
            case BaseModeStrategy.MODE_PLAY_SINGLE_LOOP:
                strategy = new SingleLoopPlayModeStrategy();
                break;
            case BaseModeStrategy.MODE_PLAY_SHUFFLE:
                strategy = new PlayShuffleModeStrategy();
                break;
        }

        mPlayModeStrategyMap.put(mode,strategy);

        return strategy;
    }
}
