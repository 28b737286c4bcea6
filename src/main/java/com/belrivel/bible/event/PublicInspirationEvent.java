/*
 * Holds two strings, cNum and vNum, both set by the constructor and each replaceable through its
 * setter. They are kept as text and never parsed or checked here.
 */
package com.belrivel.bible.event;

/**
 * @usage 同步改变灵感列表的公开状态
 */

public class PublicInspirationEvent {

    private String cNum;
    private String vNum;

    public PublicInspirationEvent(String cNum, String vNum){
        this.cNum = cNum;
        this.vNum = vNum;
    }

    public String getcNum() {
        return cNum;
    }

    public void setcNum(String cNum) {
        this.cNum = cNum;
    }

    public String getvNum() {
        return vNum;
    }

    public void setvNum(String vNum) {
        this.vNum = vNum;
    }
}
