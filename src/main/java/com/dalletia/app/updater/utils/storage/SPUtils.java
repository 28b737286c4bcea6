/*
 * Holds one SharedPreferences handle for the app-private file app_updater. init must run after
 * ContextKeep.init, and get returns null until init has run.
 */
package com.dalletia.app.updater.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalletia.app.updater.utils.base.ContextKeep;

/**
 * The updater's own preferences file.
 */
public class SPUtils {

    private static final String NAME = "app_updater";
    private static SharedPreferences preferences;

    public static void init() {
        preferences = ContextKeep.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences get() {
        return preferences;
    }
}
