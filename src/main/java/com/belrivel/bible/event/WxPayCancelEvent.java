/*
 * Carries no data; an instance made with no arguments is the whole message.
 */
package com.belrivel.bible.event;

public class WxPayCancelEvent {

    public WxPayCancelEvent(){

    }
}
