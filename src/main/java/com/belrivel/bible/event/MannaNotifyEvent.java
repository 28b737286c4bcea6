/*
 * Carries one public, reassignable boolean flag that the constructor sets.
 */
package com.belrivel.bible.event;

/**
 * 公号是否开启的消息
 */
public class MannaNotifyEvent {

    public boolean isOpen;
    public MannaNotifyEvent(boolean isOpen){
        this.isOpen = isOpen;
    }
}
