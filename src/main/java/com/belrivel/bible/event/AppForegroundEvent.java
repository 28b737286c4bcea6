/*
 * Carries one flag, set by the constructor, telling whether the app is in the foreground.
 */
package com.belrivel.bible.event;

/**
 * @description: app是否在前台
 */
public class AppForegroundEvent {

    boolean isForeground;

    public AppForegroundEvent(boolean isForeground){
        this.isForeground = isForeground;
    }

    public boolean isForeground(){
        return isForeground;
    }
}
