/*
 * Bundles a title string with an int index in public fields that any code may reassign.
 */
package com.belrivel.bible.event;

public class EventReadTitleEvent {

    public String title;//事件携带的数据
    public int index;

    public EventReadTitleEvent(String title,int index){
        this.title = title;
        this.index = index;
    }
}
