package com.dalletia.app.updater.bean;

/**
 * What the upgrade dialog shows: the version description, whether the update is forced, how an
 * unforced one may be dismissed, and whether its APK is already downloaded.
 */
public class AppVersionInfo {
    private final boolean isExists;
    private final boolean isForcedUpdate;
    private final boolean isCancelForOutsideWhenUnForcedUpdate;
    private final boolean isCancelForBackWhenUnForcedUpdate;
    private final String versionDesc;

    public AppVersionInfo(boolean isExists, boolean isForcedUpdate, boolean isCancelForOutsideWhenUnForcedUpdate,
                          boolean isCancelForBackWhenUnForcedUpdate, String versionDesc) {
        this.isExists = isExists;
        this.isForcedUpdate = isForcedUpdate;
        this.isCancelForOutsideWhenUnForcedUpdate = isCancelForOutsideWhenUnForcedUpdate;
        this.isCancelForBackWhenUnForcedUpdate = isCancelForBackWhenUnForcedUpdate;
        this.versionDesc = versionDesc;
    }

    public boolean isExists() {
        return isExists;
    }

    public boolean isForcedUpdate() {
        return isForcedUpdate;
    }

    public boolean isCancelForOutsideWhenUnForcedUpdate() {
        return isCancelForOutsideWhenUnForcedUpdate;
    }

    public boolean isCancelForBackWhenUnForcedUpdate() {
        return isCancelForBackWhenUnForcedUpdate;
    }

    public String getVersionDesc() {
        return versionDesc;
    }
}
