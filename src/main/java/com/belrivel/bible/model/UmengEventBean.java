/*
 * Built only through its constructor and has no getters, so its three values are fixed when it is
 * made.
 */
package com.belrivel.bible.model;

/**
 * 埋点事件表中的一项：事件 id、说明与类型("0" 多参数事件，"1" 计数事件)
 */
public class UmengEventBean {

    private String eventId;
    private String label;
    private String type;

    public UmengEventBean(String eventId, String label, String type) {
        this.eventId = eventId;
        this.label = label;
        this.type = type;
    }
}
