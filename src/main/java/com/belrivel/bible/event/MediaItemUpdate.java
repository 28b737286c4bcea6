/*
 * Carries no data; an instance made with no arguments is the whole message.
 */
package com.belrivel.bible.event;

/**
 * @description: 播放列表更新
 */
public class MediaItemUpdate {

    public MediaItemUpdate(){

    }
}
