/*
 * Logs at error level under one shared tag, prefixing the caller's tag, so tag "X" with message
 * "m" becomes "X m".
 */
package com.dalletia.security_mechanism.support.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import com.dalletia.security_mechanism.support.Constants;

public class Logger {

    // 统一使用同一个logger标签，以便区分
    public static void e(@NonNull String tag, String msg) {

        Log.e(Constants.PRE_TAG,  tag + " " + msg);
    }
}
