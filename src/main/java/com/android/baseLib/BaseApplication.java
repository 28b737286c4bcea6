package com.android.baseLib;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has no other; it is null until onCreate.
 */
public class BaseApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static String getPackage() {
        return context.getPackageName();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
