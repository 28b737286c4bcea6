/*
 * Keeps one context so callers can ask for the screen width and height without passing it; each
 * call asks DisplayUtil again rather than caching.
 */
package com.dalletia.app.updater.utils.base;

import android.content.Context;

import com.android.baseLib.util.DisplayUtil;

/**
 * The screen size in pixels, from baseLib's DisplayUtil.
 */
public class DisplayUtils {

    private final Context context;

    public DisplayUtils(Context context) {
        this.context = context;
    }

    public int screenWidth() {
        return DisplayUtil.getScreenWidth(context);
    }

    public int screenHeight() {
        return DisplayUtil.getScreenHeight(context);
    }
}
