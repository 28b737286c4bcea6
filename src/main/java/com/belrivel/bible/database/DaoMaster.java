/*
 * Builds and tears down the app's greenDAO schema and creates sessions over it. createAllTables,
 * dropAllTables and the constructor each cover the same fifteen DAO classes, so a new table must
 * be listed in all three. The constructor registers each DAO's configuration with the base class
 * under SCHEMA_VERSION, and every session created from it shares that configuration map.
 * OpenHelper creates the tables on first open. DevOpenHelper upgrades by dropping and recreating
 * everything, which loses the stored data.
 */
package com.belrivel.bible.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belrivel.bible.activity.audio_collect.bean.AudioCollectBeanDao;
import com.belrivel.bible.activity.biblewiki.bean.MannaDataBeanDao;
import com.belrivel.bible.activity.recent_play.bean.AudioPlayRecordDao;
import com.belrivel.bible.database.table.AnnotationBibleEntityDao;
import com.belrivel.bible.database.table.AppGuideEntityDao;
import com.belrivel.bible.database.table.BibleComparisonEntityDao;
import com.belrivel.bible.database.table.BibleReadHistoryEntityDao;
import com.belrivel.bible.database.table.BibleRollEntityDao;
import com.belrivel.bible.database.table.BibleSectionEntityDao;
import com.belrivel.bible.database.table.DownloadedAlbumMediaEntityDao;
import com.belrivel.bible.database.table.DownloadedBibleEntityDao;
import com.belrivel.bible.database.table.DownloadedBibleMediaEntityDao;
import com.belrivel.bible.model.BibleSearchHistoryEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 29): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers. Raising it makes Android call onUpgrade on the helper in use for
     * any database stored at a lower version.
     */
    public static final int SCHEMA_VERSION = 29;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists raises an SQL error; with
        // true, existing tables are skipped.
        BibleInspirationDBDao.createTable(db, ifNotExists);
        BibleReadHistoryEntityDao.createTable(db, ifNotExists);
        AnnotationBibleEntityDao.createTable(db, ifNotExists);
        DownloadedAlbumMediaEntityDao.createTable(db, ifNotExists);
        AppGuideEntityDao.createTable(db, ifNotExists);
        BibleComparisonEntityDao.createTable(db, ifNotExists);
        BibleRollEntityDao.createTable(db, ifNotExists);
        BibleSectionEntityDao.createTable(db, ifNotExists);
        DownloadedBibleMediaEntityDao.createTable(db, ifNotExists);
        DownloadedBibleEntityDao.createTable(db, ifNotExists);
        BibleLineAtionDBDao.createTable(db, ifNotExists);
        AudioPlayRecordDao.createTable(db, ifNotExists);
        AudioCollectBeanDao.createTable(db, ifNotExists);
        MannaDataBeanDao.createTable(db,ifNotExists);
        BibleSearchHistoryEntityDao.createTable(db,ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, missing tables are skipped instead of raising an error.
        BibleInspirationDBDao.dropTable(db, ifExists);
        BibleReadHistoryEntityDao.dropTable(db, ifExists);
        AnnotationBibleEntityDao.dropTable(db, ifExists);
        DownloadedAlbumMediaEntityDao.dropTable(db, ifExists);
        AppGuideEntityDao.dropTable(db, ifExists);
        BibleComparisonEntityDao.dropTable(db, ifExists);
        BibleRollEntityDao.dropTable(db, ifExists);
        BibleSectionEntityDao.dropTable(db, ifExists);
        DownloadedBibleMediaEntityDao.dropTable(db, ifExists);
        DownloadedBibleEntityDao.dropTable(db, ifExists);
        BibleLineAtionDBDao.dropTable(db, ifExists);
        AudioPlayRecordDao.dropTable(db, ifExists);
        AudioCollectBeanDao.dropTable(db, ifExists);
        MannaDataBeanDao.dropTable(db,ifExists);
        BibleSearchHistoryEntityDao.dropTable(db,ifExists);
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // Opens the database with DevOpenHelper, so a schema version change wipes all data.
        // getWritableDb creates or upgrades the file during this call.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface and delegates to the other
        // constructor.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Each registerDaoClass call reads the DAO's table and column metadata into daoConfigMap,
        // which newSession passes on.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BibleInspirationDBDao.class);
        registerDaoClass(BibleReadHistoryEntityDao.class);
        registerDaoClass(AnnotationBibleEntityDao.class);
        registerDaoClass(DownloadedAlbumMediaEntityDao.class);
        registerDaoClass(AppGuideEntityDao.class);
        registerDaoClass(BibleComparisonEntityDao.class);
        registerDaoClass(BibleRollEntityDao.class);
        registerDaoClass(BibleSectionEntityDao.class);
        registerDaoClass(DownloadedBibleMediaEntityDao.class);
        registerDaoClass(DownloadedBibleEntityDao.class);
        registerDaoClass(BibleLineAtionDBDao.class);
        registerDaoClass(AudioPlayRecordDao.class);
        registerDaoClass(AudioCollectBeanDao.class);
        registerDaoClass(MannaDataBeanDao.class);
        registerDaoClass(BibleSearchHistoryEntityDao.class);
    }
    
    public DaoSession newSession() {
        // Uses the Session identity scope: within one session, loading the same key returns the
        // same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example None to skip entity caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Sets the version that the platform helper compares with the stored one on open.
            super(context, name, SCHEMA_VERSION);
        }
    
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
    
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because a new database is expected to have none of these tables.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
    
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
    
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so tables missing from the old schema do not stop the
            // upgrade, then recreates the whole current schema. Rows in every table are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
