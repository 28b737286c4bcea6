/*
 * Holds the logged-in user as a Gson JSON string in StringCache, with login state derived from
 * whether that string parses to a user, plus one-time guide and mode flags in SPUtil. The guide
 * flags default to true, meaning show until a setter stores false; several guide checks also
 * depend on whether this is a first install and whether the local data source has a playing
 * history.
 */
package com.belrivel.bible.cache;

import android.text.TextUtils;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.cache.StringCache;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.model.User;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.http.remote.utils.PackageUtil;
import com.google.gson.Gson;

public class UserCache {
    private static final String USER_TYPE = "USER_TYPE";
    private static final String USER_CONTENT = "USER_CONTENT";

    private static final String KEY_NEW_USER_GUIDE_SHOW_STATE = "key_new_user_guide_show_state";
    private static final String KEY_OLD_USER_GUIDE_SHOW_STATE = "key_old_user_guide_show_state";
    private static final String KEY_IS_SHOW_EDIT_GUIDE = "key_is_show_edit_guide";
    private static final String KEY_OLD_USER_HOME_NO_PLAY_HISTORY_GUIDE_SHOW_STATE = "key_old_user_home_no_play_history_guide_show_state";
    private static final String KEY_OLD_USER_HOME_HAS_PLAY_HISTORY_GUIDE_SHOW_STATE = "key_old_user_home_has_play_history_guide_show_state";
    private static final String KEY_IS_SHOW_TURN_PAGES_HORIZONTALLY = "key_is_show_turn_pages_horizontally";
    private static final String KEY_IS_TURN_PAGE = "key_is_turn_page";
    private static final String IS_DEVICE_ACTIVE = "is_device_active";

    private static final Gson GSON = new Gson();

    public static void putUser(User user) {
        // The whole User is stored as one JSON string, replacing any earlier one; getUser parses
        // it back with the same Gson instance.
        StringCache.put(USER_CONTENT, GSON.toJson(user));
    }

    public static void putType(String type) {
        StringCache.put(USER_TYPE, type);
    }

    public static User getUser() {
        String user = StringCache.get(USER_CONTENT);
        if (!TextUtils.isEmpty(user)) {
            // Null when no user string is stored; isLogin depends only on this result.
            return GSON.fromJson(user, User.class);
        }
        return null;
    }

    public static String getType() {
        String type = StringCache.get(USER_TYPE);
        if (!TextUtils.isEmpty(type)) {
            return type;
        }
        // An empty stored type is reported as null, the same as a missing one.
        return null;
    }

    /**
     * 清除所有缓存
     */
    public static boolean clean() {
        // The three local tables are cleared before the two keys are removed, whatever the key
        // removals return.
        DBManager.getInstance().clearLineData();
        DBManager.getInstance().clearHistory();
        DBManager.getInstance().clearInspiration();
        // True only when StringCache reports both removals succeeded.
        return StringCache.remove(USER_CONTENT) && StringCache.remove(USER_TYPE);
    }

    public static boolean isUserEmpty() {
        // isLogin is the negation of this, so a stored but empty user string counts as logged out.
        return getUser() == null;
    }

    /**
     * 是否登录,true为已经登录
     */
    public static boolean isLogin() {
        return !isUserEmpty();
    }

    /**
     * 是否显示阅读页面 新用户的引导图
     */
    public static boolean isShowReadNewUserGuide() {
        // Shown only on a first install and until setReadNewUserGuideEnable(false) is stored; on
        // other installs the old-user variant below applies instead.
        return PackageUtil.isFirstInstall(BaseApplication.getContext())
                && SPUtil.getBoolean(KEY_NEW_USER_GUIDE_SHOW_STATE, true);
    }

    /**
     * true表示需要显示阅读页面 新用户的引导图，false表示不需要显示
     */
    public static void setReadNewUserGuideEnable(boolean isNeedShow) {
        SPUtil.putBoolean(KEY_NEW_USER_GUIDE_SHOW_STATE, isNeedShow);
    }

    /**
     * true表示需要显示阅读页面 老用户的引导图，false表示不需要显示
     */
    public static void setReadOldUserGuideEnable(boolean isNeedShow) {
        SPUtil.putBoolean(KEY_OLD_USER_GUIDE_SHOW_STATE, isNeedShow);
    }


    /**
     * 是否显示阅读页面 老用户的引导图
     */
    public static boolean isShowReadOldUserGuide() {
        // Exact complement of the new-user install check, so at most one of the two read guides is
        // true at a time.
        return !PackageUtil.isFirstInstall(BaseApplication.getContext())
                && SPUtil.getBoolean(KEY_OLD_USER_GUIDE_SHOW_STATE, true);
    }

    /**
     * 是否显示首页 老用户的引导图
     */
    public static boolean isShowHomeOldUserNoPlayHistoryGuide() {
        // Paired with the has-history check below: both need a non-first install and split on
        // whether getPlayingHistory is null, so at most one of the two home guides applies, each
        // with its own stored flag.
        return !PackageUtil.isFirstInstall(BaseApplication.getContext())
                && BibleLocalDataSourceImp.getInstance().getPlayingHistory() == null
                && SPUtil.getBoolean(KEY_OLD_USER_HOME_NO_PLAY_HISTORY_GUIDE_SHOW_STATE, true);
    }


    /**
     * true表示需要显示首页 老用户的引导图，false表示不需要显示
     */
    public static void setShowHomeOldUserNoPlayHistoryGuideEnable(boolean isNeedShow) {
        SPUtil.putBoolean(KEY_OLD_USER_HOME_NO_PLAY_HISTORY_GUIDE_SHOW_STATE, isNeedShow);
    }

    /**
     * 是否显示首页 老用户的引导图
     */
    public static boolean isShowHomeOldUserHasPlayHistoryGuide() {
        return !PackageUtil.isFirstInstall(BaseApplication.getContext())
                && BibleLocalDataSourceImp.getInstance().getPlayingHistory() != null
                && SPUtil.getBoolean(KEY_OLD_USER_HOME_HAS_PLAY_HISTORY_GUIDE_SHOW_STATE, true);
    }


    /**
     * true表示需要显示首页 老用户的引导图，false表示不需要显示
     */
    public static void setShowHomeOldUserHasPlayHistoryGuideEnable(boolean isNeedShow) {
        SPUtil.putBoolean(KEY_OLD_USER_HOME_HAS_PLAY_HISTORY_GUIDE_SHOW_STATE, isNeedShow);
    }


    /**
     * 是否展示阅读水平翻页的 引导动画
     */
    public static void setShowHorizontalTurnPageGuide(boolean isNeedShow) {
        SPUtil.putBoolean(KEY_IS_SHOW_TURN_PAGES_HORIZONTALLY, isNeedShow);
    }

    public static boolean isShowHorizontalTurnPageGuide() {
        // True until setShowHorizontalTurnPageGuide(false) is called.
        return SPUtil.getBoolean(KEY_IS_SHOW_TURN_PAGES_HORIZONTALLY, true);
    }


    /**
     * 是否展示阅读页的长按右下角编辑的提示
     */
    public static boolean isShowEditGuide() {
        return SPUtil.getBoolean(KEY_IS_SHOW_EDIT_GUIDE, true);
    }

    public static void setShowEditGuide(boolean isShow) {
        SPUtil.putBoolean(KEY_IS_SHOW_EDIT_GUIDE, isShow);
    }


    /**
     * 用户曾经是否有选择过翻页模式
     */
    public static void setTurnPageState(boolean isTurnPage) {
        SPUtil.putBoolean(KEY_IS_TURN_PAGE, isTurnPage);
    }


    /**
     * 用户曾经是否有选择过翻页模式
     */
    public static boolean isTurnPageState() {
        // Uses the one-argument getter, so it is false until setTurnPageState stores true.
        return SPUtil.getBoolean(KEY_IS_TURN_PAGE);
    }

    /**
     * 设备 是否已激活
     */
    public static boolean isDeviceActive() {
        // False until setDeviceActive(true) has been stored.
        return SPUtil.getBoolean(IS_DEVICE_ACTIVE);
    }


    /**
     * 设备激活状态
     */
    public static void setDeviceActive(boolean isActive) {
        SPUtil.putBoolean(IS_DEVICE_ACTIVE, isActive);
    }
}
