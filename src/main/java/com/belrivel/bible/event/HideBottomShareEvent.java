/*
 * Carries no data; an instance made with no arguments is the whole message.
 */
package com.belrivel.bible.event;

/**
 * @description 隐藏分享到底部分享按钮
 */
public class HideBottomShareEvent {
    public HideBottomShareEvent(){}
}
