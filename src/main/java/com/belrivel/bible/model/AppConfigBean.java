/*
 * Holds one string field, atl, with a plain getter and setter.
 */
package com.belrivel.bible.model;

/**
 * 配置
 */
public class AppConfigBean {
    private String atl;

    public String getAtl() {
        return atl;
    }

    public void setAtl(String atl) {
        this.atl = atl;
    }
}
