/*
 * Prints long strings to logcat at debug level in trimmed chunks of at most 4000 characters.
 */
package com.android.baseLib.util;

import android.util.Log;

public class PrintLogUtil {

    public static void log(Object text) {
        // String.valueOf turns a null argument into the text "null", so this overload accepts
        // null.
        log("<<---->>", String.valueOf(text));
    }

    /**
     * 用于打印长数据到控制台，按 4000 字符分段循环打印
     * @param tag  LogTag
     * @param msg  日志信息
     * */
    public static void log(String tag, String msg) {
        // Chunks are cut from the trimmed message and each is trimmed again. For example, 9000
        // characters print from offsets 0, 4000 and 8000, and a blank message prints nothing.
        int strLength = msg.trim().length();
        int start = 0;
        final int MAX_LENGTH = 4000;
        while(start < strLength) {
            if(strLength - start <= MAX_LENGTH){
                Log.d(tag, msg.trim().substring(start).trim());
            } else {
                Log.d(tag, msg.trim().substring(start, start + MAX_LENGTH).trim());
            }
            start += MAX_LENGTH;
        }
    }
}
