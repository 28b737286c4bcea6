/*
 * Carries no data; an instance made with no arguments is all it offers.
 */
package com.belrivel.bible.event;

/**
 * @description: 登陆
 */
public class LoginEvent {
    public LoginEvent(){

    }
}
