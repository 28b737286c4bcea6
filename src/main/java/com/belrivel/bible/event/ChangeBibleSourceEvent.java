/*
 * Carries no data; the empty no-argument constructor is its only member.
 */
package com.belrivel.bible.event;

/**
 * @usage 更换圣经内容，并刷新查考设置源
 */
public class ChangeBibleSourceEvent {
    public ChangeBibleSourceEvent() {

    }
}
