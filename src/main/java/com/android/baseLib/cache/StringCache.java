/*
 * Stores and reads strings in the shared preferences store; the one-argument getter returns an
 * empty string for a missing key.
 */
package com.android.baseLib.cache;

import android.text.TextUtils;

/**
 * String类缓存工具类
 */

public class StringCache extends BaseCache {
    public static boolean put(String key, String value) {
        return cache().edit().putString(key, value).commit();
    }

    public static String get(String key, String def) {
        return cache().getString(key, def);
    }

    public static String get(String key) {
        // Because of this default, an absent key and a stored empty string cannot be told apart.
        return get(key, "");
    }

    public static boolean isValue(String key) {
        return TextUtils.isEmpty(get(key));
    }

    public static boolean remove(String key) {
        if (!isValue(key)) {
            cache().edit().remove(key).commit();
            return true;
        }
        return false;
    }
}
