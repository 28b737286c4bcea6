/*
 * Carries no data; an instance made with no arguments is the whole message.
 */
package com.belrivel.bible.event;

/**
 * @usage 更换圣经内容
 */
public class ChangeBibleEvent {
    public ChangeBibleEvent() {

    }
}
