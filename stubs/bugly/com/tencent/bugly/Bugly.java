// Stand-in for Tencent Bugly's entry point (hotfix service): setting it up does nothing here; no crash report or patch leaves the device.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }
}
