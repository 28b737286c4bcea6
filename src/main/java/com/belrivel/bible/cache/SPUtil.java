/*
 * Static wrappers over one SharedPreferences file named after the app's package: each call fetches
 * that file from the application context, each put stores its single value with apply, and each
 * one-argument getter delegates with a fixed default.
 */
package com.belrivel.bible.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrivel.bible.MyApplication;

public class SPUtil {

    //存储
    public static SharedPreferences getSP() {
        // The file is shared by every caller of this class, so keys from BibleChristianCache,
        // CacheReadSet, UpdateCache and UserCache live in one namespace.
        return MyApplication.getContext().getSharedPreferences(MyApplication.getContext().getPackageName(), Context.MODE_PRIVATE);
    }

    public static void putString(String key, String str) {
        // apply updates the in-memory values at once and writes to disk asynchronously, so an
        // immediate read sees the new value.
        getSP().edit().putString(key, str).apply();
    }

    public static String getString(String key) {
        // Missing keys read as null here; the one-argument getLong, getBoolean, getInt and
        // getFloat default to 0, false, 0 and 0f.
        return getString(key, null);
    }

    public static String getString(String key, String strDefault) {
        return getSP().getString(key, strDefault);
    }


    public static void putLong(String key, long lValue) {
        getSP().edit().putLong(key, lValue).apply();
    }


    public static long getLong(String key) {
        return getLong(key, 0l);
    }

    public static long getLong(String key, long lDefault) {
        return getSP().getLong(key, lDefault);
    }

    public static void putBoolean(String key, boolean bValue) {
        getSP().edit().putBoolean(key, bValue).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean bDefault) {
        return getSP().getBoolean(key, bDefault);
    }


    public static void putInt(String key, int iValue) {
        getSP().edit().putInt(key, iValue).apply();
    }


    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int iDefault) {
        return getSP().getInt(key, iDefault);
    }

    public static void putFloat(String key, float fValue) {
        getSP().edit().putFloat(key, fValue).apply();
    }


    public static float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public static float getFloat(String key, float fDefault) {
        return getSP().getFloat(key, fDefault);
    }
}
