/*
 * Fluent builder that writes update settings straight into an AppUpgradeSpec and then starts the
 * update manager. The constructor picks the spec from either getCleanInstance or getInstance. Each
 * setter writes to that spec and returns this, so calls can be chained and no separate build step
 * is needed. init should come last, because it hands the application context to the
 * AppUpdaterManager singleton, which then starts network monitoring and the first update check.
 */
package com.dalletia.app.updater.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StyleRes;

import com.dalletia.app.updater.bean.DebugModeBean;
import com.dalletia.app.updater.bean.UpgradeTimeIntervalConfig;
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;
import com.dalletia.app.updater.internal.entity.DownloadConfig;
import com.dalletia.app.updater.listener.UpgradeDialogDealWithCustomCallback;

public class AppUpdaterCreator {
    /**
     * Spec that every setter below writes into; it is assigned once in the constructor and never
     * replaced.
     */
    private final AppUpgradeSpec mAppUpgradeSpec;

    public AppUpdaterCreator(boolean isClean) {
        // true takes the spec from getCleanInstance, false from getInstance.
        if (isClean) {
            mAppUpgradeSpec = AppUpgradeSpec.getCleanInstance();
        } else {
            mAppUpgradeSpec = AppUpgradeSpec.getInstance();
        }
    }

    public AppUpdaterCreator providerName(String providerName) {
        mAppUpgradeSpec.providerName = providerName;
        return this;
    }

    public AppUpdaterCreator providerAuthorities(String providerAuthorities) {
        mAppUpgradeSpec.providerAuthorities = providerAuthorities;
        return this;
    }

    public AppUpdaterCreator upgradeDialogDealWithCustomCallback(UpgradeDialogDealWithCustomCallback upgradeDialogDealWithCustomCallback) {
        mAppUpgradeSpec.upgradeDialogDealWithCustomCallback = upgradeDialogDealWithCustomCallback;
        return this;
    }

    public AppUpdaterCreator upgradeDialogThemeRes(@StyleRes int upgradeDialogThemeRes) {
        mAppUpgradeSpec.upgradeDialogThemeRes = upgradeDialogThemeRes;
        return this;
    }

    public AppUpdaterCreator upgradeDialogTopPicture(@DrawableRes int upgradeDialogTopPicture) {
        mAppUpgradeSpec.upgradeDialogTopPicture = upgradeDialogTopPicture;
        return this;
    }

    public AppUpdaterCreator upgradeDialogBackground(@DrawableRes int upgradeDialogBackground) {
        mAppUpgradeSpec.upgradeDialogBackground = upgradeDialogBackground;
        return this;
    }

    /**
     * All three texts are assigned together, so passing null for one of them overwrites any
     * earlier value for it.
     */
    public AppUpdaterCreator upgradeDialogButtonText(CharSequence upgradeDialogPositiveText, CharSequence upgradeDialogFileExistPositiveText, CharSequence upgradeDialogNegativeText) {
        mAppUpgradeSpec.upgradeDialogPositiveText = upgradeDialogPositiveText;
        mAppUpgradeSpec.upgradeDialogFileExistPositiveText = upgradeDialogFileExistPositiveText;
        mAppUpgradeSpec.upgradeDialogNegativeText = upgradeDialogNegativeText;
        return this;
    }

    /**
     * Width, height and gravity are always written as a set; a call that only means to change one
     * still overwrites the other two.
     */
    public AppUpdaterCreator upgradeDialogWindowAttribute(int upgradeDialogWindowWidth, int upgradeDialogWindowHeight, int upgradeDialogWindowGravity) {
        mAppUpgradeSpec.upgradeDialogWindowWidth = upgradeDialogWindowWidth;
        mAppUpgradeSpec.upgradeDialogWindowHeight = upgradeDialogWindowHeight;
        mAppUpgradeSpec.upgradeDialogWindowGravity = upgradeDialogWindowGravity;
        return this;
    }

    public AppUpdaterCreator upgradeDialogCancelAttribute(boolean isCancelForBackWhenUnForcedUpdate, boolean isCancelForOutsideWhenUnForcedUpdate) {
        mAppUpgradeSpec.isCancelForBackWhenUnForcedUpdate = isCancelForBackWhenUnForcedUpdate;
        mAppUpgradeSpec.isCancelForOutsideWhenUnForcedUpdate = isCancelForOutsideWhenUnForcedUpdate;
        return this;
    }

    public AppUpdaterCreator isOverwriteApkFile(boolean isOverwriteApkFile) {
        mAppUpgradeSpec.isOverwriteApkFile = isOverwriteApkFile;
        return this;
    }

    public AppUpdaterCreator isAutoInstall(boolean isAutoInstall) {
        mAppUpgradeSpec.isAutoInstall = isAutoInstall;
        return this;
    }

    public AppUpdaterCreator isAutoInstallAndDisplayNotify(boolean isAutoInstallAndDisplayNotify) {
        mAppUpgradeSpec.isAutoInstallAndDisplayNotify = isAutoInstallAndDisplayNotify;
        return this;
    }

    public AppUpdaterCreator isAutoCancelNotifyAfterClick(boolean isAutoCancelNotifyAfterClick) {
        mAppUpgradeSpec.isAutoCancelNotifyAfterClick = isAutoCancelNotifyAfterClick;
        return this;
    }

    public AppUpdaterCreator isUseCacheAppUpdaterBean(boolean isUseCacheAppUpdaterBean) {
        mAppUpgradeSpec.isUseCacheAppUpdaterBean = isUseCacheAppUpdaterBean;
        return this;
    }

    public AppUpdaterCreator isSaveLastUpdaterTimeWhenManually(boolean isSaveLastUpdaterTimeWhenManually) {
        mAppUpgradeSpec.isSaveLastUpdaterTimeWhenManually = isSaveLastUpdaterTimeWhenManually;
        return this;
    }

    /**
     * AppUpdaterManager uses brokenNetworkRetryCount only for automatic checks, only when
     * isRetryWhenFailure is off, and only when the last failed request found no network.
     */
    public AppUpdaterCreator isRetryWhenBrokenNetwork(boolean isRetryWhenBrokenNetwork, int brokenNetworkRetryCount) {
        mAppUpgradeSpec.isRetryWhenBrokenNetwork = isRetryWhenBrokenNetwork;
        mAppUpgradeSpec.brokenNetworkRetryCount = brokenNetworkRetryCount;
        return this;
    }

    /**
     * failureRetryCount caps background re-requests in AppUpdaterManager.checkUpdate. For example,
     * with a count of 2 and no bean held, the first two automatic checks each send a new request
     * (the counter goes 0→1→2), and the third goes straight to checkUpgrade.
     */
    public AppUpdaterCreator isRetryWhenFailure(boolean isRetryWhenFailure, int failureRetryCount) {
        mAppUpgradeSpec.isRetryWhenFailure = isRetryWhenFailure;
        mAppUpgradeSpec.failureRetryCount = failureRetryCount;
        return this;
    }

    public AppUpdaterCreator upgradeTimeIntervalConfig(UpgradeTimeIntervalConfig config) {
        // A null argument falls back to getDefaultConfig(), so this setter never stores a null
        // interval config.
        UpgradeTimeIntervalConfig upgradeTimeIntervalConfig = (config == null) ? UpgradeTimeIntervalConfig.getDefaultConfig() : config;
        mAppUpgradeSpec.upgradeTimeIntervalConfig = upgradeTimeIntervalConfig;
        return this;
    }

    /**
     * Stored as given; passing null turns debug mode off, because getDebugModeBeanWhenDebug
     * returns null for a null bean.
     */
    public AppUpdaterCreator debug(DebugModeBean debugModeBean) {
        mAppUpgradeSpec.debugModeBean = debugModeBean;
        return this;
    }

    public AppUpdaterCreator debug(boolean isDebug) {
        // AppUpdaterManager only honours a debug bean whose isDebug() is true, and in that case it
        // uses that bean's AppUpdaterBean instead of the server result.
        mAppUpgradeSpec.debugModeBean = new DebugModeBean(isDebug);
        return this;
    }

    public AppUpdaterCreator downloadConfig(DownloadConfig downloadConfig) {
        // A null config is ignored and the current downloadConfig is kept, unlike
        // debug(DebugModeBean), which stores null.
        if (downloadConfig != null) {
            mAppUpgradeSpec.downloadConfig = downloadConfig;
        }
        return this;
    }

    public void init(Context context) {
        // Passes the application context to the manager. The manager then runs file setup on a
        // worker thread and starts the network listener, the HTTP client and the first update
        // check on the UI thread.
        AppUpdaterManager.getInstance().init(context.getApplicationContext());
    }
}
