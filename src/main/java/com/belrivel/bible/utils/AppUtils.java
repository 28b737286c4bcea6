/*
 * Android process helpers. One checks whether a service class is among the running services, one
 * finds the current process name by matching its pid, and one reads an installed package's version
 * name. When nothing matches they return false, an empty string or null.
 */
package com.belrivel.bible.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.belrivel.bible.MyApplication;

import java.util.List;

public class AppUtils {

    /**
     * 判断Service是否在运行
     * @param context
     * @param serviceName
     * @return
     */
    public static boolean isServiceWork(Context context, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services are examined, and serviceName must be the full class
        // name to match.
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(100);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * 获取当前进程名称
     * @return 进程名称
     */
    public static String getCurrentProcessName(){
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) MyApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Keeps the name of the last listed process with this pid; the result stays an empty
        // string if none matches.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                if (process == null) continue;
                processName = process.processName;
            }
        }
        return processName;
    }

    /**
     * 获取应用程序版本名称信息
     * @param context
     * @return 指定应用的版本名称
     */
    public static String getAppVersionName(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)){
            return null;
        }
        String versionName = null;
        try {
            // Flag 0 asks for no extra package details; a package that is not installed throws
            // NameNotFoundException, which is printed and leaves versionName null.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return null;
            }else {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
