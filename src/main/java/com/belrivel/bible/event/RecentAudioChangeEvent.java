/*
 * Carries no data; an instance made with no arguments is the whole message.
 */
package com.belrivel.bible.event;

/**
 * @description: 最近听过的事件发生改变(删除或者添加)
 */
public class RecentAudioChangeEvent {
    public RecentAudioChangeEvent() {

    }
}
