/*
 * Lazily created singleton that maps mode numbers 0, 2 and 3 to their state objects, keeps the
 * current one and applies it to the player through handle(). The constructor selects mode 0, so
 * the player is told the default mode the first time getInstance() runs. The map keys must equal
 * each state's getPlayMode() value, because lookups use that number.
 */
package com.belrivel.bible.activity.playmedia.state;

import android.util.SparseArray;

/**
 * 播放模式的上下文
 */
public class PlayModeContext {
    private SparseArray<BasePlayModeState> mStateArray;

    //当前播放模式状态
    private BasePlayModeState mCurrentPlayModeState;

    //当前播放模式
    private int mCurrentPlayMode;

    private PlayModeContext() {
        mStateArray = new SparseArray<>();
        mStateArray.put(0,
                new InOrderPlayModeState());

        mStateArray.put(2,
                new ListLoopPlayModeState());

        mStateArray.put(3,
                new SingleLoopPlayModeState());

        //默认顺序播放
        setPlayMode(0);
    }

    public static PlayModeContext getInstance() {
        return Holder.PLAY_MODE_CONTEXT;
    }

    private static class Holder {
        static PlayModeContext PLAY_MODE_CONTEXT = new PlayModeContext();
    }

    public void setPlayMode(int mode) {
        mCurrentPlayMode = mode;
        mCurrentPlayModeState = mStateArray.get(mode);
        // An unregistered number such as 1 or 5 falls back to mode 0, so handle() below always has
        // a state to call.
        if (null == mCurrentPlayModeState) {
            //如果为null就修改为默认播放模式
            mCurrentPlayMode = 0;
            mCurrentPlayModeState =
                    mStateArray.get(mCurrentPlayMode);
        }
        mCurrentPlayModeState.handle();
    }

    public BasePlayModeState getCurrentPlayModeState() {
        return mCurrentPlayModeState;
    }

    /**
     * 按照播放顺序得到下一个播放模式状态
     *
     * @return 下一个播放模式状态
     */
    public BasePlayModeState getNextPlayModeState() {
        // The cycle is 0 to 2 to 3 to 0: mode 3, or any other number, matches no case and keeps 0.
        // This only looks the state up; the caller must pass its mode to setPlayMode to apply it.
        int nextPlayMode = 0;
        switch (mCurrentPlayMode) {
            case 0:
                nextPlayMode = 2;
                break;
            case 2:
                nextPlayMode = 3;
                break;
        }

        return mStateArray.get(nextPlayMode);
    }
}
