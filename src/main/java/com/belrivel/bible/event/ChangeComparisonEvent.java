/*
 * Carries no data; instances are made with no arguments and hold nothing.
 */
package com.belrivel.bible.event;

/**
 * @usage 更换对比圣经内容
 */
public class ChangeComparisonEvent {
    public ChangeComparisonEvent() {

    }
}
