/*
 * Holds the single DaoSession for the "data-db" database. initDatabase builds the session and
 * getDaoSession hands it out; getDaoSession returns null until initDatabase has run.
 */
package com.belrivel.bible.database;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库管理：对外提供DaoSession，进行数据的增删改查等操作。
 */
public class DBRepository {

    public static final String DB_NAME = "data-db";
    private static DaoSession mDaoSession;

    /**
     * 初始化数据库
     *
     * @param context
     */
    public static void initDatabase(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        } else {
            // Passes the application context to the helper, not the caller's context.
            UpdateSqliteOpenHelper helper = new UpdateSqliteOpenHelper(context.getApplicationContext(), DB_NAME, null);
            Database db = helper.getWritableDb();
            mDaoSession = new DaoMaster(db).newSession();
        }
    }

    /**
     * 获取DaoSession,用于获取dao进行相关数据操作
     */
    public static DaoSession getDaoSession() {
        return mDaoSession;
    }


}
