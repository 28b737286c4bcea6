/*
 * Converts between dp, sp and pixels using the context's DisplayMetrics, and rescales those
 * metrics so layouts sized in dp fit a 360 dp design width. setCustomDensity saves the original
 * density, scaledDensity and densityDpi into static fields the first time it runs. It then writes
 * the scaled values into both the application's and the activity's metrics. setDefaultDensity
 * writes the saved values back, so it only restores real values after setCustomDensity has run at
 * least once.
 */
package com.android.baseLib.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtil {

    /**
     * Returns 0 when the context is null, since getDisplayMetrics then yields null.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics display = getDisplayMetrics(context);
        return null != display ? display.widthPixels : 0;
    }


    public static int getScreenHeight(Context context) {
        DisplayMetrics display = getDisplayMetrics(context);
        return null != display ? display.heightPixels : 0;
    }


    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel: 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, int dpVal) {
        DisplayMetrics display = getDisplayMetrics(context);
        return null != display ? (int) (dpVal * display.density + 0.5f) : 0;
    }

    /**
     * Inverse of dp2px with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, truncated
     * to 10.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Uses scaledDensity, which includes the user's font scale, so results follow the system font
     * size setting.
     */
    public static int px2sp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }


    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }


    /**
     * Returns null only for a null context; the public size methods map that to 0.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        if (null == context) {
            return null;
        }

        Resources resources = context.getResources();
        DisplayMetrics display = resources.getDisplayMetrics();

        return display;
    }


    /**
     * Design width in dp that the shorter screen side is mapped onto.
     */
    private final static float DESIGN_WIDTH = 360;
    /**
     * Original system value; 0 means nothing has been saved yet.
     */
    private static float nonCompatDensity;
    private static float nonCompatScaledDensity;
    private static int nonCompatDensityDpi;

    /**
     * 此方法为设置当前Activity的屏幕适配问题，可在基类中使用此方法进行当前Activity的屏幕适配
     *
     * @param activity
     */
    public static void setCustomDensity(final Activity activity) {

        if (activity == null || activity.getApplication() == null) {
            return;
        }

        final Application application = activity.getApplication();
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        // Saves the originals only once, because later calls would otherwise read metrics already
        // rewritten by this method and save those instead.
        if (nonCompatDensity == 0) {
            nonCompatDensity = appDisplayMetrics.density;

            /**
             * ScaledDensity 指字体缩放比例
             */
            nonCompatScaledDensity = appDisplayMetrics.scaledDensity;
            nonCompatDensityDpi = appDisplayMetrics.densityDpi;

            //监听字体设置改变时，重新获取 scaledDensity
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Refreshes the saved scaledDensity after a configuration change so the next
                    // setCustomDensity call keeps the new font scale.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        nonCompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // Example: a 1080 x 1920 screen gives density 1080 / 360 = 3.0. With an original density
        // of 2.75 and scaledDensity of 3.3 (font scale 1.2), scaledDensity becomes 3.0 * 1.2 = 3.6
        // and densityDpi becomes 480.
        final float targetScaledDensity;
        final int targetDesityDpi;
        // 取屏幕宽高中较小的一边，按设计宽度计算 density
        final float targetDesity = Math.min(appDisplayMetrics.widthPixels, appDisplayMetrics.heightPixels) / DESIGN_WIDTH;
        // 保持原有的字体缩放比例
        targetScaledDensity = targetDesity * (nonCompatScaledDensity / nonCompatDensity);
        // densityDpi = density * 160
        targetDesityDpi = (int) (160 * targetDesity);

        // The application metrics are rewritten too, so resources resolved through the application
        // context use the same scale.
        appDisplayMetrics.density = targetDesity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDesityDpi;

        // The activity's own metrics must also change, because views in this activity are measured
        // with them.
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDesity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDesityDpi;

    }


    /**
     * Writes back the values saved by setCustomDensity; before that first call they are still 0.
     */
    public static void setDefaultDensity(final Activity activity) {

        if (activity == null || activity.getApplication() == null) {
            return;
        }

        Application application = activity.getApplication();
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        appDisplayMetrics.density = nonCompatDensity;
        appDisplayMetrics.scaledDensity = nonCompatScaledDensity;
        appDisplayMetrics.densityDpi = nonCompatDensityDpi;

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = nonCompatDensity;
        activityDisplayMetrics.scaledDensity = nonCompatScaledDensity;
        activityDisplayMetrics.densityDpi = nonCompatDensityDpi;
    }


}
