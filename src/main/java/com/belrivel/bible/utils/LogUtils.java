package com.belrivel.bible.utils;

import android.util.Log;

/**
 * The app's log calls. A null message is logged as "null" rather than failing, since callers pass
 * exception messages that may be null.
 */
public class LogUtils {

    private static final String TAG = "BibleLog";

    private LogUtils() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
