/*
 * Upgrades the app database schema. When the stored version is lower than the new one, it rebuilds
 * the tables while carrying over the rows of ten listed tables. It then opens a session on the
 * upgraded database and fills in a bible id and name for downloaded media rows that have none. The
 * row fix runs after migration, so it works on the rebuilt table with its current columns.
 */
package com.belrivel.bible.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.database.table.AnnotationBibleEntityDao;
import com.belrivel.bible.database.table.AppGuideEntityDao;
import com.belrivel.bible.database.table.BibleComparisonEntityDao;
import com.belrivel.bible.database.table.BibleReadHistoryEntityDao;
import com.belrivel.bible.database.table.BibleRollEntityDao;
import com.belrivel.bible.database.table.BibleSectionEntityDao;
import com.belrivel.bible.database.table.DownloadedBibleEntityDao;
import com.belrivel.bible.database.table.DownloadedBibleMediaEntity;
import com.belrivel.bible.database.table.DownloadedBibleMediaEntityDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级的工具
 */
public class UpdateSqliteOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Both constructors only pass their arguments through to DaoMaster.OpenHelper: name is the
     * database name, and factory, when given, creates the cursors.
     */
    public UpdateSqliteOpenHelper(Context context, String name) {
        super(context, name);
    }

    public UpdateSqliteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    //重写onUpgrade方法，在方法中升级数据库逻辑
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Runs only for a real upgrade; an equal or lower old version leaves the database
        // unchanged here.
        if (oldVersion < newVersion) {
            // The helper sets aside the rows of the DAO tables listed below, calls onDropAllTables
            // and then onCreateAllTables to rebuild the schema from DaoMaster, and finally
            // restores the saved rows into the new tables.
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, BibleLineAtionDBDao.class, BibleInspirationDBDao.class, BibleComparisonEntityDao.class,
                    BibleReadHistoryEntityDao.class, BibleRollEntityDao.class, AppGuideEntityDao.class,
                    BibleSectionEntityDao.class, AnnotationBibleEntityDao.class, DownloadedBibleEntityDao.class,
                    DownloadedBibleMediaEntityDao.class);
            // A new DaoMaster on the same db gives a session whose DAOs match the new schema; it
            // is built only after migrate has returned.
            DaoSession daoSession = new DaoMaster(db).newSession();
            DownloadedBibleMediaEntityDao bibleMediaEntityDao = daoSession.getDownloadedBibleMediaEntityDao();
            List<DownloadedBibleMediaEntity> mediaEntities = bibleMediaEntityDao.loadAll();
            // Media records saved without a bible get the default audio bible
            for (DownloadedBibleMediaEntity mediaEntity : mediaEntities) {
                // Rows that already have a bible id keep it. For example, a row with an empty id
                // gets "782" and the fixed name, while a row with id "5" is left as loaded.
                // updateInTx then writes every loaded row, changed or not, in one transaction.
                if (EmptyUtils.assertEmpty(mediaEntity.getBibleId())) {
                    mediaEntity.setBibleId("782");
                    mediaEntity.setBibleName("圣经音频校正版");
                }
            }
            //进行批量更新
            bibleMediaEntityDao.updateInTx(mediaEntities);
        }
    }
}
