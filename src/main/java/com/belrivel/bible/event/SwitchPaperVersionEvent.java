/*
 * Carries no data; its only member is an empty no-argument constructor.
 */
package com.belrivel.bible.event;

/**
 * @description: 在设置里，切换纸质版是否显示
 */
public class SwitchPaperVersionEvent {

    public SwitchPaperVersionEvent(){

    }
}
