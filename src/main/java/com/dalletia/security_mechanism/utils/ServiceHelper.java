/*
 * Starts and stops services while catching any exception thrown by the call, logging its message
 * instead of letting it propagate.
 */
package com.dalletia.security_mechanism.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dalletia.security_mechanism.support.utils.Logger;

public class ServiceHelper {

    private static final String TAG = "ServiceHelper";

    /**
     * 避免因启动服务异常而崩溃
     *
     * @param context 上下文
     * @param intent  服务意图
     */
    @SuppressWarnings("WeakerAccess")
    public static void startService(@NonNull Context context, @NonNull Intent intent) {
        try {
            context.startService(intent);
        } catch (Exception e) {
            // e.getMessage() can be null, in which case the logged text reads "ServiceHelper
            // null".
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * 避免因停止服务异常而崩溃
     *
     * @param context 上下文
     * @param intent  服务意图
     */
    @SuppressWarnings("WeakerAccess")
    public static void stopService(@NonNull Context context, @NonNull Intent intent) {
        try {
            context.stopService(intent);
        } catch (Exception e) {
            // Same handling as startService: the failure is only logged, and the caller is not
            // told.
            Logger.e(TAG, e.getMessage());
        }
    }


}
