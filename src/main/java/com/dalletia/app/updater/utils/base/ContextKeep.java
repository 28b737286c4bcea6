package com.dalletia.app.updater.utils.base;

import android.content.Context;

/**
 * The application context the updater works with, kept from AppUpdaterManager.init.
 */
public class ContextKeep {

    private static Context context;

    public static void init(Context context) {
        ContextKeep.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
