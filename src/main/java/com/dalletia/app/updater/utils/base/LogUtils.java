/*
 * Writes error-level messages to Android's log, under the tag AppUpdater unless the caller gives
 * one.
 */
package com.dalletia.app.updater.utils.base;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "AppUpdater";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
