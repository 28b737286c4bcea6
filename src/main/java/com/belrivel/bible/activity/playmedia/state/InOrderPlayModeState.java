/*
 * Sequential play mode with number 0, which PlayModeContext selects at start and falls back to for
 * unknown numbers.
 */
package com.belrivel.bible.activity.playmedia.state;

import com.belrivel.bible.R;

/**
 * 顺序播放
 */
public class InOrderPlayModeState extends BasePlayModeState {
    @Override
    public int getPlayMode() {
        return 0;
    }

    @Override
    public String getPlayModeName() {
        return "顺序播放";
    }

    @Override
    public int getIcon() {

        return R.mipmap.ic_play_in_order;
    }
}
