/*
 * Carries no data; its only member is an empty no-argument constructor.
 */
package com.belrivel.bible.event;

/**
 * @description: 主动滑动阅读时，隐藏设置界面
 */
public class HideSettingPopEvent {

    public HideSettingPopEvent(){

    }
}
