/*
 * Stores and reads long values in the shared preferences store; the one-argument getter maps a
 * missing key to 0.
 */
package com.android.baseLib.cache;

/**
 * long缓存类
 */

public class LongCache extends BaseCache {
    public static boolean putLongCache(String key, long value) {
        return cache().edit().putLong(key, value).commit();
    }

    public static long getLongCache(String key, long value) {
        return cache().getLong(key, value);
    }

    public static long getLongCache(String key) {
        return getLongCache(key, 0);
    }

    public static boolean isValue(String key) {
        // A stored 0 and an absent key both read as 0, so both count as having no value.
        return getLongCache(key) != 0;
    }

    public static boolean remove(String key) {
        if (!isValue(key)) {
            cache().edit().remove(key).commit();
            return true;
        }
        return false;
    }
}
