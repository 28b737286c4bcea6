/*
 * Carries no data; creating an instance with no arguments is all it offers.
 */
package com.belrivel.bible.event;

/**
 * @description: 新约默认选中
 */
public class CatalogyTypeNewClickEvent {

    public CatalogyTypeNewClickEvent(){

    }
}
