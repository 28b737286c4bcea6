/*
 * Carries no data; instances are made with no arguments and hold nothing.
 */
package com.belrivel.bible.event;

/**
 * @description: 首页计划里发起一条新代祷后，代祷人数+1
 */
public class UpdatePrayCountEvent {
    public UpdatePrayCountEvent(){

    }
}
