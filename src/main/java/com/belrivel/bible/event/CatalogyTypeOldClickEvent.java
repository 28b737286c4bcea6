/*
 * Carries no data; its only member is an empty no-argument constructor.
 */
package com.belrivel.bible.event;

/**
 * @description: 旧约默认选中
 */
public class CatalogyTypeOldClickEvent {

    public CatalogyTypeOldClickEvent(){

    }
}
