/*
 * Holds process-wide, mutable settings for the update dialog, retries, download and install. The
 * static getters read the one instance and fall back to the library's own drawable, style, layout
 * or string resource when a field still holds its unset value: -1 for resource ids, null for texts
 * and the callback. When a custom callback is set, layout choice, showing, view-model creation and
 * view setup are handed to it. getCleanInstance resets the shared object rather than creating a
 * new one.
 */
package com.dalletia.app.updater.internal.entity;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.bean.DebugModeBean;
import com.dalletia.app.updater.bean.UpgradeTimeIntervalConfig;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;
import com.dalletia.app.updater.listener.UpgradeDialogDealWithCustomCallback;
import com.dalletia.app.updater.ui.UpdateVersionActivity;
import com.dalletia.app.updater.utils.AppUpdaterManager;
import com.dalletia.app.updater.utils.base.ContextKeep;
import com.dalletia.app.updater.utils.msconfig.AppUtils;

public class AppUpgradeSpec {

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * guarantees a single creation across threads.
     */
    private static final class InstanceHolder {
        private static final AppUpgradeSpec INSTANCE = new AppUpgradeSpec();
    }

    public static AppUpgradeSpec getInstance() {
        return InstanceHolder.INSTANCE;
    }

    //返回重置为默认配置的单例
    public static AppUpgradeSpec getCleanInstance() {
        AppUpgradeSpec appUpgradeSpec = getInstance();
        // Every existing reference sees this reset, since it is the same singleton.
        appUpgradeSpec.reset();
        return appUpgradeSpec;
    }

    private AppUpgradeSpec() {
        reset();
    }

    /**
     * Runs from the constructor and from getCleanInstance, so each instance field that needs a
     * default must be set here.
     */
    private void reset() {
        providerName = ".FileProvider";
        providerAuthorities = null;

        upgradeDialogThemeRes = -1;
        upgradeDialogTopPicture = -1;
        upgradeDialogBackground = -1;
        upgradeDialogDealWithCustomCallback = null;
        upgradeDialogPositiveText = null;
        upgradeDialogFileExistPositiveText = null;
        upgradeDialogNegativeText = null;
        // -100 is the unset value for the three window sizes; how callers read it is decided
        // outside this class.
        upgradeDialogWindowWidth = -100;
        upgradeDialogWindowHeight = -100;
        upgradeDialogDownloadCompleteHeight = -100;
        upgradeDialogWindowGravity = Gravity.CENTER;
        isCancelForBackWhenUnForcedUpdate = false;
        isCancelForOutsideWhenUnForcedUpdate = false;

        isUseCacheAppUpdaterBean = true;
        //是否保存更新时间
        isSaveLastUpdaterTimeWhenManually = false;
        isRetryWhenBrokenNetwork = true;
        brokenNetworkRetryCount = 3;
        isRetryWhenFailure = false;
        failureRetryCount = 3;
        isOverwriteApkFile = false;
        isAutoInstall = true;
        isAutoInstallAndDisplayNotify = false;
        isAutoCancelNotifyAfterClick = false;

        // Each reset builds a fresh DownloadConfig, discarding any previously set one.
        upgradeTimeIntervalConfig = UpgradeTimeIntervalConfig.getDefaultConfig();
        debugModeBean = null;
        downloadConfig = new DownloadConfig.Builder().build();
    }

    public static String getAppName() {
        return AppUtils.getAppName(getContext());
    }

    public String providerName;

    public String providerAuthorities;

    @DrawableRes public int upgradeDialogTopPicture;

    /**
     * 升级弹框背景
     */
    @DrawableRes public int upgradeDialogBackground;

    @StyleRes public int upgradeDialogThemeRes;

    public UpgradeDialogDealWithCustomCallback upgradeDialogDealWithCustomCallback;

    public CharSequence upgradeDialogPositiveText;
    public CharSequence upgradeDialogFileExistPositiveText;
    public CharSequence upgradeDialogNegativeText;
    /**
     * These ratios are static, not final, and untouched by reset, so a change survives
     * getCleanInstance.
     */
    public static float DEFAULT_WIDTH_RATIO = 0.7866667f;
    public static float DEFAULT_HEIGHT_RATIO = 1.1493334f;
    public static float DEFAULT_DOWNLOAD_COMPLETE_HEIGHT_RATIO = 0.7493333f;
    public int upgradeDialogWindowWidth;
    public int upgradeDialogWindowHeight;
    public int upgradeDialogDownloadCompleteHeight;
    public int upgradeDialogWindowGravity;


    /**
     * 非强制更新时：返回键点击时，是否取消弹框
     */
    public boolean isCancelForBackWhenUnForcedUpdate;

    /**
     * 非强制更新时：外部点击点击时，是否取消弹框
     */
    public boolean isCancelForOutsideWhenUnForcedUpdate;




    public boolean isUseCacheAppUpdaterBean;


    //是否将手动更新APP，保存更新时间
    public boolean isSaveLastUpdaterTimeWhenManually;


    /**
     * 是否在网络断开重试，默认开启
     */
    public boolean isRetryWhenBrokenNetwork;
    /**
     * 网络断开默认重试3次
     */
    public int brokenNetworkRetryCount;
    /**
     * 是否在失败重试
     */
    public boolean isRetryWhenFailure;
    /**
     * 失败默认重试3次
     */
    public int failureRetryCount;

    public boolean isOverwriteApkFile;

    public DebugModeBean debugModeBean;

    public boolean isAutoInstall;

    public boolean isAutoInstallAndDisplayNotify;

    public boolean isAutoCancelNotifyAfterClick;


    public UpgradeTimeIntervalConfig upgradeTimeIntervalConfig;

    public DownloadConfig downloadConfig;


    private static Context getContext() {
        return ContextKeep.getContext();
    }

    private static String getString(int stringId) {
        return getContext().getString(stringId);
    }


    public static int getUpgradeDialogTopPicture() {
        AppUpgradeSpec appUpgradeSpec = getInstance();
        // Example: with upgradeDialogTopPicture left at -1, the library's top-rounded white shape
        // is returned; any other value, including 0, is returned as-is.
        if (appUpgradeSpec.upgradeDialogTopPicture != -1) {
            return appUpgradeSpec.upgradeDialogTopPicture;
        }

        return R.drawable.app_updater_shape_white_corner_top_20dp;
    }

    public static int getUpgradeDialogBackground() {
        AppUpgradeSpec appUpgradeSpec = getInstance();
        if (appUpgradeSpec.upgradeDialogBackground != -1) {
            return appUpgradeSpec.upgradeDialogBackground;
        }

        return R.drawable.app_updater_shape_white_corner_20dp;
    }

    public static int getUpgradeDialogLayoutRes() {
        AppUpgradeSpec appUpgradeSpec = getInstance();
        // A set callback always overrides the default dialog layout, whatever the other fields
        // hold.
        if (appUpgradeSpec.upgradeDialogDealWithCustomCallback != null) {
            return appUpgradeSpec.upgradeDialogDealWithCustomCallback.dealWithCustomLayoutRes();
        }

        return R.layout.app_updater_dialog_upgrade_version;
    }

    /**
     * True only after the callback's show method has been called; false tells the caller no custom
     * dialog was shown.
     */
    public static boolean showUpgradeDialogWhenCustom(UpdateVersionActivity activity) {
        boolean canShowDialog = false;
        AppUpgradeSpec appUpgradeSpec = getInstance();
        if (appUpgradeSpec.upgradeDialogDealWithCustomCallback != null) {
            appUpgradeSpec.upgradeDialogDealWithCustomCallback.dealWithCustomShowFragment(activity);
            canShowDialog = true;
        }
        return canShowDialog;
    }

    public static BaseUpgradeVersionVM showUpgradeDialogVMWhenCustom(UpdateVersionActivity activity) {
        BaseUpgradeVersionVM baseUpgradeVersionVM = null;
        AppUpgradeSpec appUpgradeSpec = getInstance();
        if (appUpgradeSpec.upgradeDialogDealWithCustomCallback != null) {
            // Null when no callback is set; the callback's own result is returned unchecked.
            baseUpgradeVersionVM = appUpgradeSpec.upgradeDialogDealWithCustomCallback.dealWithCustomCreateViewModel(activity);
        }
        return baseUpgradeVersionVM;
    }

    public static int getUpgradeDialogThemeRes() {
        AppUpgradeSpec appUpgradeSpec = getInstance();
        if (appUpgradeSpec.upgradeDialogThemeRes != -1) {
            return appUpgradeSpec.upgradeDialogThemeRes;
        }

        return R.style.app_updater_theme_custom_dialog;
    }

    /**
     * Does nothing without a callback; otherwise passes the inflated view and AppUpdaterManager's
     * current update bean.
     */
    public static void notifyUpgradeDialogDealWithCustomCallback(View view) {
        AppUpgradeSpec appUpgradeSpec = getInstance();
        if (appUpgradeSpec.upgradeDialogDealWithCustomCallback != null) {
            appUpgradeSpec.upgradeDialogDealWithCustomCallback.dealWithCustomViewCreate(view, AppUpdaterManager.getInstance().getAppUpdaterBean());
        }
    }

    public static CharSequence getUpgradeDialogPositiveText(boolean isFileExist) {
        AppUpgradeSpec appUpgradeSpec = getInstance();
        // Example: isFileExist true and no file-exist text set gives the confirm-install string;
        // false picks the update-now text or its string instead.
        if (isFileExist) {
            return appUpgradeSpec.upgradeDialogFileExistPositiveText != null ? appUpgradeSpec.upgradeDialogFileExistPositiveText : getString(R.string.app_updater_upgrade_dialog_confirm_install_the);
        }

        return appUpgradeSpec.upgradeDialogPositiveText != null ? appUpgradeSpec.upgradeDialogPositiveText : getString(R.string.app_updater_upgrade_dialog_confirm_update_now);
    }

    public static CharSequence getUpgradeDialogNegativeText() {
        AppUpgradeSpec appUpgradeSpec = getInstance();
        // Null means unset, so an empty CharSequence is shown as given rather than replaced.
        return appUpgradeSpec.upgradeDialogNegativeText != null ? appUpgradeSpec.upgradeDialogNegativeText : getString(R.string.app_updater_upgrade_dialog_cancel_next_say);
    }
}
