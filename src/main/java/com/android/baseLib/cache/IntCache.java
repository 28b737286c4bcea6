/*
 * Typed accessors for int, float and boolean values in the shared preferences store, plus a
 * shortcut that treats a missing int as 0. Writes use commit and return its success flag.
 */
package com.android.baseLib.cache;

public class IntCache extends BaseCache {
    public static boolean putInt(String key, int value) {
        return cache().edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int def) {
        return cache().getInt(key, def);
    }

    public static boolean putFloat(String key, float value) {
        return cache().edit().putFloat(key, value).commit();
    }

    public static float getFloat(String key, float def) {
        return cache().getFloat(key, def);
    }

    public static boolean putBoolean(String key, boolean value) {
        return cache().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean def) {
        return cache().getBoolean(key, def);
    }

    // 当程序第一次运行时，返回 0
    //适当增加方法简写，更为方便使用
    public static int getInt(String key) {
        // A key that was never written yields 0 here, so a stored 0 and an absent key look the
        // same.
        return getInt(key, 0);
    }

    public static boolean isValue(String key) {
        return getInt(key) != -10000;
    }

    public static boolean removeInt(String key) {
        if (!isValue(key)) {
            cache().edit().remove(key).commit();
            return true;
        }
        return false;
    }
}
