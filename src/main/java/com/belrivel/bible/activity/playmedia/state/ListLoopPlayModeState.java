/*
 * List loop mode with number 2, which PlayModeContext stores under the same key and moves to after
 * mode 0.
 */
package com.belrivel.bible.activity.playmedia.state;

import com.belrivel.bible.R;

/**
 * 列表循环播放
 */
public class ListLoopPlayModeState extends BasePlayModeState {
    @Override
    public int getPlayMode() {
        return 2;
    }

    @Override
    public String getPlayModeName() {
        return "列表循环";
    }

    @Override
    public int getIcon() {

        return R.mipmap.play_xuanhuan_icon;
    }
}
