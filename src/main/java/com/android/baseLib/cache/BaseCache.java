/*
 * Lazily opens one private SharedPreferences file named after the application package and hands it
 * to the typed cache subclasses, which all read and write the same store.
 */
package com.android.baseLib.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.baseLib.BaseApplication;

public class BaseCache {

    private static SharedPreferences sharedPreferences;

    protected static SharedPreferences cache() {
        if (sharedPreferences == null) {
            Log.i("AAAA", "cache: " + BaseApplication.getPackage());
            sharedPreferences = BaseApplication.getContext().getSharedPreferences(BaseApplication.getPackage(), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

}
