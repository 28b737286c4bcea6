/*
 * Wraps activity launches so that an intent no installed activity can handle is logged and dropped
 * instead of started. It also reports whether an activity is still usable, which the dialog's show
 * check relies on.
 */
package com.dalletia.security_mechanism.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalletia.security_mechanism.support.Constants;
import com.dalletia.security_mechanism.support.utils.Logger;

public class ActivityHelper {
  private static String TAG = "ActivityHelper";

  /**
   * 保证startActivity安全
   * 
   * @param context 上下文
   * @param intent  跳转意图
   */
  @SuppressWarnings("WeakerAccess")
  public static void startActivity(@NonNull Context context, @NonNull Intent intent) {
    // resolveActivity returns null when nothing matches the intent, and this guard turns that case
    // into a log line instead of a launch.
    if (intent.resolveActivity(context.getPackageManager()) == null) {
        Logger.e(TAG, Constants.ERROR_START_ACTIVITY + " " + intent);
      return;
    }
    context.startActivity(intent);
  }

  /**
   * 保证startActivityForResult安全
   *
   * @param activity 上下文
   * @param intent   跳转意图
   * @param reqCode  返回值请求码
   */
  public static void startActivityForResult(@NonNull Activity activity, @NonNull Intent intent, int reqCode,
                                            @Nullable Bundle bundle) {
    if (intent.resolveActivity(activity.getPackageManager()) == null) {
      Logger.e(TAG, Constants.ERROR_START_ACTIVITY + " " + intent);
      return;
    }
    activity.startActivityForResult(intent, reqCode, bundle);
  }


  /**
   * 保证startActivityForResult安全
   *
   * @param activity 上下文
   * @param intent   跳转意图
   * @param reqCode  返回值请求码
   */
  @SuppressWarnings("WeakerAccess")
  public static void startActivityForResult(@NonNull Activity activity, @NonNull Intent intent, int reqCode) {
    // Passes a null options bundle, which is the same as launching without options.
    startActivityForResult(activity, intent, reqCode, null);
  }

  /**
   * 判断Activity是否仍在运行
   *
   * @param activity 要检查的activity
   * @return 未结束且未销毁时返回true
   */
  public static boolean isActivityRunning(Activity activity) {
    // A null or finishing activity counts as not running on every API level.
    if (activity == null || activity.isFinishing()) {
      return false;
    }

    // isDestroyed exists only from API 17; on older devices, an activity that is destroyed but not
    // finishing is still reported as running.
    if (Build.VERSION.SDK_INT >= 17) {
      return !activity.isDestroyed();
    }

    return true;
  }
}
