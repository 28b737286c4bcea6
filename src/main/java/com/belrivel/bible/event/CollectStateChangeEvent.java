/*
 * Carries no data; its only member is an empty no-argument constructor.
 */
package com.belrivel.bible.event;

/**
 * @usage 收藏状态变化
 */
public class CollectStateChangeEvent {
    public CollectStateChangeEvent() {

    }
}
