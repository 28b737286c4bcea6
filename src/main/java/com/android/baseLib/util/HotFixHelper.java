/*
 * Sets up the Bugly Beta hot-fix module to download and apply patches automatically, then
 * initialises Bugly with the given app ID and debug flag. Download and apply results are logged at
 * error level under one tag, and the other patch callbacks do nothing.
 */
package com.android.baseLib.util;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class HotFixHelper {

    private static final String TAG = "HotFixHelper_TAG";

    /**
     * 初始化热修复
     *
     * @param context
     * @param appId            App ID   在Bugly激活后会获得该ID
     * @param isDebugDeviceApp 当前是否是开发模式
     */
    public static void init(Context context, String appId, boolean isDebugDeviceApp){
        try {
            // If the Beta class is absent, the resulting exception is caught below and the whole
            // setup is skipped.
            Class.forName("com.tencent.bugly.beta.Beta");
            Beta.enableHotfix = true;
            Beta.canAutoDownloadPatch = true;
            Beta.canAutoPatch = true;
            // The restart prompt after patching is only enabled in development mode.
            Beta.canNotifyUserRestart = isDebugDeviceApp;
            Beta.betaPatchListener = new BetaPatchListener() {

                @Override
                public void onPatchReceived(String s) {
                }

                @Override
                public void onDownloadReceived(long l, long l1) {
                }

                @Override
                public void onDownloadSuccess(String s) {
                    loge("onDownloadSuccess = " + s);
                }

                @Override
                public void onDownloadFailure(String s) {
                    loge("onDownloadFailure = " + s);

                }

                @Override
                public void onApplySuccess(String s) {
                    loge("onApplySuccess = " + s);

                }

                @Override
                public void onApplyFailure(String s) {
                    loge("onApplyFailure = " + s);

                }

                @Override
                public void onPatchRollback() {
                }
            };
            // The same boolean marks the device as a development device and is passed as init's
            // debug argument.
            Bugly.setIsDevelopmentDevice(context, isDebugDeviceApp);
            Bugly.init(context, appId, isDebugDeviceApp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses Log.e so patch events appear at error priority under TAG.
     */
    private static void loge(String log) {
        Log.e(TAG, log);
    }
}
