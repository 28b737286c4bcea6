/*
 * Holds static mutable state shared across screens; values start at -1, null or false and last for
 * the process.
 */
package com.belrivel.bible.activity.biblewiki.cache;

public class ReleaseCache {

    //页面类型
    public static int currentFromPath = -1;
    //预览页缓存
    public static String firstContent;
    //点击编辑按钮，不保存状态生效
    public static boolean isGoEditPage;
    public static long currentPrayId = -1;
    //是否为我的编辑列表过来的
    public static boolean isMyEdit;
}
