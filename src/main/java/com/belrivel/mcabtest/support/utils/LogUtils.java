package com.belrivel.mcabtest.support.utils;

import android.util.Log;

import com.android.baseLib.util.PrintLogUtil;

public class LogUtils {

    private static final String TAG = "MCABTest";

    /**
     * Long messages are logged in parts, as PrintLogUtil does.
     */
    public static void d(String tag, String msg) {
        PrintLogUtil.log(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
