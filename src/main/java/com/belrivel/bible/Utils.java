/*
 * Measures elapsed time: start stores the current millisecond clock, and end logs the difference
 * since then.
 */
package com.belrivel.bible;

import com.belrivel.bible.utils.LogUtils;

public class Utils {
    private static long startTime;

    public static void start() {
        startTime = System.currentTimeMillis();
    }

    public static void end() {
        LogUtils.d("启动时间---" + (System.currentTimeMillis() - startTime));
    }
}
