/*
 * Records the first launch in shared preferences and uses it to hold back the splash ad for a new
 * user's first day. appLauncher stores a time 24 hours ahead only once, and isShowSplashAd
 * compares the current time against that stored value.
 */
package com.belrivel.bible.newlands.model;

import com.belrivel.bible.cache.SPUtil;

public class AppLauncherUtils {
    private static final String IS_FIRST_LAUNCHER = "is_first_launcher";
    public static final String SHOW_AD_TIME = "new_user_show_ad_time";

    public static void appLauncher() {
        if (isFirstLauncher()) {
            SPUtil.putBoolean(IS_FIRST_LAUNCHER, false);
            // 24 * 60 * 60 * 1000 = 86,400,000 ms. The int product fits and then widens to long in
            // the addition.
            SPUtil.putLong(SHOW_AD_TIME, (System.currentTimeMillis() + 24 * 60 * 60 * 1000));
        }
    }

    public static boolean isFirstLauncher() {
        return SPUtil.getBoolean(IS_FIRST_LAUNCHER, true);
    }

    public static boolean isShowSplashAd() {
        // With no stored time the default 0 makes this true, so the ad shows if appLauncher never
        // ran.
        return System.currentTimeMillis() > SPUtil.getLong(SHOW_AD_TIME, 0);
    }
}
