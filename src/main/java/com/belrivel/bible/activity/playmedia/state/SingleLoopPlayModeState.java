/*
 * Single-track loop mode with number 3, the last step in PlayModeContext's cycle before it wraps
 * back to 0.
 */
package com.belrivel.bible.activity.playmedia.state;

import com.belrivel.bible.R;

/**
 * 单曲循环播放
 */
public class SingleLoopPlayModeState extends BasePlayModeState {
    @Override
    public int getPlayMode() {
        return 3;
    }

    @Override
    public String getPlayModeName() {
        return "单曲循环";
    }

    @Override
    public int getIcon() {

        return R.mipmap.play_danqu_icon;
    }
}
