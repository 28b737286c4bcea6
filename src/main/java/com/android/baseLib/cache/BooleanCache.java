/*
 * Stores and reads boolean flags in the shared preferences store; writes use commit, so they
 * finish synchronously and return whether they succeeded.
 */
package com.android.baseLib.cache;

public class BooleanCache extends BaseCache {
    public static boolean putBoolean(String key, boolean value) {
        return cache().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean def) {
        return cache().getBoolean(key, def);
    }

    //短写
    public static boolean is(String key, boolean def) {
        return cache().getBoolean(key, def);
    }
}
