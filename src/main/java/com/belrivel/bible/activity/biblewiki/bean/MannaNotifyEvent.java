/*
 * Event object carrying one public boolean flag, set by the constructor.
 */
package com.belrivel.bible.activity.biblewiki.bean;

public class MannaNotifyEvent {
    public MannaNotifyEvent(boolean open) {
        isOpen = open;
    }

    public boolean isOpen;
}
