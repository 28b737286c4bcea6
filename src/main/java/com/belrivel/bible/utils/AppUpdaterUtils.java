/*
 * Turns an update push link, made of a fixed prefix followed by JSON, into an update check.
 * Callers test a link with hasPushCheckUpdate and then pass it to pushCheckUpdate. pushCheckUpdate
 * parses the text after the prefix with Gson and forwards the bean to the updater library.
 */
package com.belrivel.bible.utils;

import com.dalletia.app.updater.http.ServerResponse;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.utils.AppUpdaterAction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class AppUpdaterUtils {

    public final static String PUSH_UPDATE_START_SUFFIX = "qmbible://bible/update?bibleUpdatePush=";

    /**
     * Does not check the prefix itself: it drops as many leading characters as the prefix has, so
     * it expects a link that hasPushCheckUpdate has already accepted. Parse errors and a null
     * response are printed and swallowed.
     */
    public static void pushCheckUpdate(String schemeUrl) {
        try {
            final String json = schemeUrl.substring(PUSH_UPDATE_START_SUFFIX.length());
            if (json != null) {
                ServerResponse<AppUpdaterBean> response = new Gson().fromJson(json, new TypeToken<ServerResponse<AppUpdaterBean>>() {
                }.getType());
                final AppUpdaterBean bean = response.getData();
                if (bean != null) {
                    AppUpdaterAction.pushCheckUpdate(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the text starts with the prefix and has at least one more character; a link
     * equal to the prefix makes substring throw, which is caught and yields false.
     */
    public static boolean hasPushCheckUpdate(String string) {
        boolean isAvailable = false;
        try {
            int PUSH_UPDATE_START_SUFFIX_length = PUSH_UPDATE_START_SUFFIX.length();
            if (string != null && string.startsWith(PUSH_UPDATE_START_SUFFIX)) {
                String substring = string.substring(PUSH_UPDATE_START_SUFFIX_length + 1);
                isAvailable = substring != null;
            }
            return isAvailable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAvailable;
    }
}
