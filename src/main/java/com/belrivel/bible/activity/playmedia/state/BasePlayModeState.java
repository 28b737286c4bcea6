/*
 * Each play mode subclass supplies a mode number, display name and icon, and handle() passes that
 * number to the shared MediaPlayManager as the active mode.
 */
package com.belrivel.bible.activity.playmedia.state;

import android.support.annotation.DrawableRes;

import com.belrivel.bible.player.manager.MediaPlayManager;

/**
 * 播放模式状态基类
 */
public abstract class BasePlayModeState {

    //播放模式
    public abstract int getPlayMode();

    //播放模式名称
    public abstract String getPlayModeName();

    //播放模式图标
    @DrawableRes
    public abstract int getIcon();

    public void handle() {
        //设置播放模式
        MediaPlayManager.getInstance().setPlayMode(getPlayMode());
    }

}
