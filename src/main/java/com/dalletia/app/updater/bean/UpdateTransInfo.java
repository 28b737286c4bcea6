/*
 * Carries the settings for one apk download: source URL, target file, overwrite flag, and install
 * and notification options. The constructor fixes the target file, and setConfig, which returns
 * the same instance, adds the remaining options in one chained call.
 */
package com.dalletia.app.updater.bean;

import android.support.annotation.NonNull;

import java.io.File;

public class UpdateTransInfo {
    public String downloadUrl;
    public File saveFile;
    public String saveName;
    public String savePath;

    public boolean isOverwriteApkFile;
    public boolean isAutoInstall;
    public boolean isAutoInstallCaseAndDisplayNotify;
    public boolean isAutoCancelAfterClick;
    public String notifyChannelId;
    public String notifyChannelName;

    public UpdateTransInfo(@NonNull String downloadUrl, String saveName, String savePath, boolean isOverwriteApkFile) {
        this.downloadUrl = downloadUrl;
        this.saveName = saveName;
        this.savePath = savePath;
        // Plain string concatenation, so savePath needs a trailing separator: "/dl/" + "a.apk"
        // gives "/dl/a.apk", but "/dl" gives "/dla.apk". saveFile is computed once here and does
        // not follow later changes to the public saveName or savePath.
        saveFile = new File(savePath + saveName);
        this.isOverwriteApkFile = isOverwriteApkFile;
    }

    public UpdateTransInfo setConfig(boolean isAutoInstall, boolean isAutoInstallCaseAndDisplayNotify, boolean isAutoCancelAfterClick, String notifyChannelId, String notifyChannelName) {
        this.isAutoInstall = isAutoInstall;
        this.isAutoInstallCaseAndDisplayNotify = isAutoInstallCaseAndDisplayNotify;
        this.isAutoCancelAfterClick = isAutoCancelAfterClick;
        this.notifyChannelId = notifyChannelId;
        this.notifyChannelName = notifyChannelName;
        return this;
    }
}
