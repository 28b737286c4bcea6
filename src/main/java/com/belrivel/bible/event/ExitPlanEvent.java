/*
 * Carries no data; its only member is an empty no-argument constructor.
 */
package com.belrivel.bible.event;

/**
 * @usage 退出计划
 */
public class ExitPlanEvent {
    public ExitPlanEvent() {
    }
}
