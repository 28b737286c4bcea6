/*
 * Carries no data; an instance made with no arguments is all it holds.
 */
package com.belrivel.bible.event;

/**
 * @usage 删除灵感引发的事件
 */
public class DeleteInspirationEvent {
    public DeleteInspirationEvent() {
    }
}
