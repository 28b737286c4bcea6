package com.dalletia.app.updater.utils;

import com.dalletia.app.updater.http.bean.AppUpdaterBean;

/**
 * The app's way into the updater, whose checks are package-private in AppUpdaterManager.
 */
public class AppUpdaterAction {

    /**
     * The check at start-up: the dialog shows only as the popup time and intervals allow.
     */
    public static void autoCheckUpdate() {
        AppUpdaterManager.getInstance().checkUpdate(false);
    }

    /**
     * The check the user asks for: the dialog shows whenever there is an update.
     */
    public static void manuallyCheckUpdate() {
        AppUpdaterManager.getInstance().checkUpdate(true);
    }

    public static void pushCheckUpdate(AppUpdaterBean bean) {
        AppUpdaterManager.getInstance().pushCheckUpdate(bean);
    }
}
