/*
 * Reads and writes the updater's stored state through SPUtils, so SPUtils.init must have run
 * first. The bean is stored as Gson JSON under one key. The last-shown time and the showing count
 * each have a plain key and a push key, chosen by isPush, so pushed and checked updates are
 * counted apart.
 */
package com.dalletia.app.updater.utils.impl;

import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.utils.storage.SPUtils;
import com.google.gson.Gson;

/**
 * What the updater keeps between runs: the last bean the server sent, and when and how often the
 * dialog was shown, with separate keys for pushed updates.
 */
public class SPUtilsImpl {

    private static final String KEY_APP_UPDATER_BEAN = "app_updater_bean";
    private static final String KEY_LAST_UPDATER_TIME = "last_updater_time";
    private static final String KEY_CURRENT_UPDATER_COUNT = "current_updater_count";
    private static final String PUSH_SUFFIX = "_push";

    public static void saveAppUpdaterBean(AppUpdaterBean bean) {
        SPUtils.get().edit().putString(KEY_APP_UPDATER_BEAN, new Gson().toJson(bean)).apply();
    }

    public static AppUpdaterBean getAppUpdaterBean() {
        String json = SPUtils.get().getString(KEY_APP_UPDATER_BEAN, null);
        // Null until a bean has been saved.
        return json == null ? null : new Gson().fromJson(json, AppUpdaterBean.class);
    }

    public static long getLastUpdaterTime(boolean isPush) {
        return SPUtils.get().getLong(key(KEY_LAST_UPDATER_TIME, isPush), 0L);
    }

    public static void saveLastUpdaterTime(boolean isPush) {
        // Stores the current wall-clock time in milliseconds; reading before any save gives 0.
        SPUtils.get().edit().putLong(key(KEY_LAST_UPDATER_TIME, isPush), System.currentTimeMillis()).apply();
    }

    public static int getCurrentUpdaterCount(boolean isPush) {
        return SPUtils.get().getInt(key(KEY_CURRENT_UPDATER_COUNT, isPush), 0);
    }

    /**
     * @return the count after this showing
     */
    public static int saveCurrentUpdaterCount(boolean isPush) {
        // Read, add one, write back: with nothing stored the first showing gives 0 + 1 = 1. apply
        // updates the in-memory value at once and writes to disk in the background.
        int count = getCurrentUpdaterCount(isPush) + 1;
        SPUtils.get().edit().putInt(key(KEY_CURRENT_UPDATER_COUNT, isPush), count).apply();
        return count;
    }

    private static String key(String key, boolean isPush) {
        // For example, last_updater_time becomes last_updater_time_push.
        return isPush ? key + PUSH_SUFFIX : key;
    }
}
