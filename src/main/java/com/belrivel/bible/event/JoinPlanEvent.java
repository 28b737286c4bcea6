/*
 * Carries no data; instances are made with no arguments and hold nothing.
 */
package com.belrivel.bible.event;

/**
 * @usage 加入计划
 */
public class JoinPlanEvent {
    public JoinPlanEvent() {
    }
}
