/*
 * Wraps one code string, given at construction and replaceable through the setter. The value is
 * stored as is, with no null or format check.
 */
package com.belrivel.bible.event;

/**
 * @usage 校验微信code为权限code
 */
public class WechatCodeEvent {
    private String wechatCode;

    public WechatCodeEvent(String wechatCode){
        this.wechatCode = wechatCode;
    }

    public String getWechatCode() {
        return wechatCode;
    }

    public void setWechatCode(String wechatCode) {
        this.wechatCode = wechatCode;
    }
}
