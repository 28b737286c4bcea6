/*
 * Carries the update flag as a string, so test it against "1" with equals rather than as a number.
 */
package com.belrivel.bible.model;

/**
 * 应用商店更新检查：needUpdate 为 "1" 时提示更新
 */
public class CheckUpdateBean {

    private String needUpdate;
    private String message;
    private String apkUrl;

    public String getNeedUpdate() {
        return needUpdate;
    }

    public String getMessage() {
        return message;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
