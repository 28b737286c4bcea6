/*
 * Holds one deep link string, which is null when the response has none.
 */
package com.belrivel.bible.newlands.model.system.bean;

/**
 * 延迟深度链接：首次启动后要打开的 scheme
 */
public class GetDeepLinkBean {

    private String deepLink;

    public String getDeepLink() {
        return deepLink;
    }
}
