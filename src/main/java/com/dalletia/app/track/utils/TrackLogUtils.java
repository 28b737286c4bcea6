/*
 * Logs errors at error level under the fixed tag XCSUTrack.
 */
package com.dalletia.app.track.utils;

import android.util.Log;

public class TrackLogUtils {

    private static final String TAG = "XCSUTrack";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
