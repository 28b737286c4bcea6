package com.belrivel.bible.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The reader's brightness, on the system's 0-255 scale, applied to the reader's window only.
 */
public class BrightnessUtils {

    private static final int MAX_BRIGHTNESS = 255;

    private BrightnessUtils() {
    }

    /**
     * The system screen brightness (0-255), or the middle of the scale when it cannot be read.
     */
    public static int getScreenBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return MAX_BRIGHTNESS / 2;
        }
    }

    /**
     * Sets the window to level/255. A level of 0 or less means unset: the window follows the
     * system brightness again.
     */
    public static void setBrightness(Activity activity, int level) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (level <= 0) {
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            params.screenBrightness = Math.min(level, MAX_BRIGHTNESS) / (float) MAX_BRIGHTNESS;
        }
        activity.getWindow().setAttributes(params);
    }
}
