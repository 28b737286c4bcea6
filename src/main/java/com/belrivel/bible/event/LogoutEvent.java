/*
 * Carries no data; its only member is an empty no-argument constructor.
 */
package com.belrivel.bible.event;

/**
 * @description: 登出
 */
public class LogoutEvent {
    public LogoutEvent(){

    }
}
