/*
 * Carries no data; a bare instance made by the no-argument constructor is the whole message.
 */
package com.belrivel.bible.event;

// 标题：创建计划后，刷新计划列表
public class CatalogRefreshEvent {

    public CatalogRefreshEvent(){

    }
}
