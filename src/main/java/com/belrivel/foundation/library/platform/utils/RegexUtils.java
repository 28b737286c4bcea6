/*
 * Reports whether a media string starts with "http", which also covers "https"; a null argument
 * throws NullPointerException.
 */
package com.belrivel.foundation.library.platform.utils;

/**
 * 正则表达式工具类
 */
public class RegexUtils {

    /**
     * 是否是网络地址
     */
    public static boolean isNetWorkMedia(String mediaDataUrl) {
        return mediaDataUrl.startsWith("https") || mediaDataUrl.startsWith("http");
    }
}
