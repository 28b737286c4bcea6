/*
 * Process-wide A/B switches kept only in static fields and never persisted, so every flag reads
 * false until a setter runs in the current process.
 */
package com.belrivel.bible.cache;

/**
 * A/B测试开关
 * <p>
 * ABTestCache.isWikiNew() //返回true: 使用a版本   返回false: 使用b版本
 */
public class ABTestCache {
    private static boolean isWikiNew;
    private static boolean isShowAudioBottomManager;
    private static boolean isNewReadListen;

    public static void setWikiAbType(String type) {
        // Only "a" in either case selects the a variant; null or any other value gives false.
        isWikiNew = "a".equalsIgnoreCase(type);
    }

    public static boolean isWikiNew() {
        return isWikiNew;
    }

    public static boolean isShowAudioBottomManager() {
        return isShowAudioBottomManager;
    }

    public static void setIsShowAudioBottomManager(boolean isShowAudioBottomManager) {
        ABTestCache.isShowAudioBottomManager = isShowAudioBottomManager;
    }

    public static boolean isIsNewReadListen() {
        return isNewReadListen;
    }

    public static void setIsNewReadListen(boolean isNewReadListen) {
        ABTestCache.isNewReadListen = isNewReadListen;
    }
}
