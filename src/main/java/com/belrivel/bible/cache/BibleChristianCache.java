/*
 * Stores a christian flag with two timestamps in a private preferences file named by NAME and
 * uploads them through the bible remote data source; it also holds a one-shot app-guide flag,
 * which lives in SPUtil's package-named file instead.
 */
package com.belrivel.bible.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrivel.bible.MyApplication;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;

public class BibleChristianCache {
    private static final String NAME = "christ";
    private static final String KEY_IS_CHRIST = "is_christ";
    private static final String KEY_IS_SHOW_GUIDE = "is_show_guide";
    private static final String KEY_ST = "st";
    private static final String KEY_XT = "xt";

    private static BibleRemoteDataSource mRemoteDataSource = RepositoryFactory.getBibleDataSource();

    public static SharedPreferences getSP() {
        return MyApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveChrist(boolean isChrist, long st, long xt) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.putBoolean(KEY_IS_CHRIST, isChrist);
        // -1 means the value was not supplied: the key is left untouched, so an earlier saved
        // value survives.
        if (st != -1)
            editor.putLong(KEY_ST, st);
        if (xt != -1)
            editor.putLong(KEY_XT, xt);
        editor.apply();
    }

    public static void uploadChristInfo() {
        // Nothing is sent until saveChrist has run at least once; a missing st or xt is uploaded
        // as -1.
        if (getSP().contains(KEY_IS_CHRIST)) {
            boolean isChrist = getSP().getBoolean(KEY_IS_CHRIST, false);
            long st = getSP().getLong(KEY_ST, -1);
            long xt = getSP().getLong(KEY_XT, -1);
            mRemoteDataSource.uploadChrist(isChrist, st, xt);
        }
    }

    /**
     * 是否需要展示引导
     */
    public static boolean isAppGuide() {
        return SPUtil.getSP().getBoolean("IS_SHOW_APP_GUIDE", true);
    }

    /**
     * 检查是否需要展示引导，需要时标记为已展示
     */
    public static boolean checkAppGuide() {
        // The first call returns true and stores false, so later calls return false; isAppGuide
        // reads the same key without changing it.
        boolean isShowAppGuide = SPUtil.getSP().getBoolean("IS_SHOW_APP_GUIDE", true);
        if (isShowAppGuide) {
            SPUtil.getSP().edit().putBoolean("IS_SHOW_APP_GUIDE", false).apply();
        }
        return isShowAppGuide;
    }

    public static void clear() {
        // Clears only the christ file; the app-guide flag in SPUtil's file is kept.
        getSP().edit().clear().apply();
    }
}
