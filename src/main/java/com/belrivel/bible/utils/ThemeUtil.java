package com.belrivel.bible.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a screen draw under a transparent status bar.
 */
public class ThemeUtil {

    private ThemeUtil() {
    }

    /**
     * Makes the status bar transparent with the content laid out beneath it. isDarkFont turns the
     * status-bar icons dark (API 23 on), for light backgrounds; translucent tints the bar with a
     * light shade of black instead of leaving it clear.
     */
    public static void setStatusBarTransparent(Activity activity, boolean isDarkFont, boolean translucent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(translucent ? 0x33000000 : Color.TRANSPARENT);
    }
}
