/*
 * Checks whether one fixed package is installed: getPackageInfo succeeds when it is and throws
 * NameNotFoundException when it is not.
 */
package com.android.baseLib.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class InstallApkUtils {

    /**
     * Whether WeChat is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
