/*
 * Reads the app's label and version name from the package manager and starts the system installer
 * for a downloaded APK.
 */
package com.dalletia.app.updater.utils.msconfig;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;

import java.io.File;

public class AppUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package the manager does not know gives an empty name rather than an exception.
            return "";
        }
    }

    /**
     * Hands the APK to the package installer. From N on the file goes through the FileProvider
     * whose authority is providerAuthorities, or else the package name followed by providerName.
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may be the application context, and starting an activity from
        // outside an activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AppUpgradeSpec spec = AppUpgradeSpec.getInstance();
            String authority = spec.providerAuthorities != null ? spec.providerAuthorities : context.getPackageName() + spec.providerName;
            uri = FileProvider.getUriForFile(context, authority, apkFile);
            // Lets the installer read the content URI, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
