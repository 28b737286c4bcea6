/*
 * Carries no data; instances are made with no arguments and hold nothing.
 */
package com.belrivel.bible.event;

/**
 * @description: 关闭播放中心
 */
public class MusicPlayerCloseEvent {
    public MusicPlayerCloseEvent() {

    }
}
