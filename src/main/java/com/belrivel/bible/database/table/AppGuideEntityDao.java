/*
 * greenDAO mapping of AppGuideEntity to APP_GUIDE_ENTITY, keyed by the text column GUIDE_NAME
 * rather than a rowid. The boolean isShowed is stored as INTEGER 1 or 0 and read back as nonzero
 * meaning true. isShowed and versionCode are primitives, so they are always bound and their
 * columns are NOT NULL. Property ordinals give both the bind position (ordinal + 1) and the read
 * offset, so column order must match across Properties, createTable, bindValues and readEntity.
 */
package com.belrivel.bible.database.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrivel.bible.database.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppGuideEntityDao extends AbstractDao<AppGuideEntity, String> {

    public static final String TABLENAME = "APP_GUIDE_ENTITY";

    /**
     * Properties of entity AppGuideEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property, and a String, which is why the DAO's key type is String.
         */
        public final static Property GuideName = new Property(0, String.class, "guideName", true, "GUIDE_NAME");
        public final static Property IsShowed = new Property(1, boolean.class, "isShowed", false, "IS_SHOWED");
        public final static Property VersionCode = new Property(2, long.class, "versionCode", false, "VERSION_CODE");
    }


    public AppGuideEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AppGuideEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GUIDE_NAME is NOT NULL, so an entity with a null guideName leaves slot 1 as NULL and the
        // insert fails the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_GUIDE_ENTITY\" (" + //
                "\"GUIDE_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: guideName
                "\"IS_SHOWED\" INTEGER NOT NULL ," + // 1: isShowed
                "\"VERSION_CODE\" INTEGER NOT NULL );"); // 2: versionCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_GUIDE_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppGuideEntity entity) {
        stmt.clearBindings();
 
        String guideName = entity.getGuideName();
        if (guideName != null) {
            stmt.bindString(1, guideName);
        }
        // isShowed true binds 1 and false binds 0.
        stmt.bindLong(2, entity.getIsShowed() ? 1L: 0L);
        stmt.bindLong(3, entity.getVersionCode());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppGuideEntity entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; keep both in step.
        stmt.clearBindings();
 
        String guideName = entity.getGuideName();
        if (guideName != null) {
            stmt.bindString(1, guideName);
        }
        stmt.bindLong(2, entity.getIsShowed() ? 1L: 0L);
        stmt.bindLong(3, entity.getVersionCode());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppGuideEntity readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value reads as true, and the two primitive columns are read without a
        // NULL check because both are NOT NULL.
        AppGuideEntity entity = new AppGuideEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // guideName
            cursor.getShort(offset + 1) != 0, // isShowed
            cursor.getLong(offset + 2) // versionCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppGuideEntity entity, int offset) {
        entity.setGuideName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsShowed(cursor.getShort(offset + 1) != 0);
        entity.setVersionCode(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AppGuideEntity entity, long rowId) {
        // The key is the text name, not the SQLite row id, so rowId is ignored and the entity is
        // left unchanged.
        return entity.getGuideName();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AppGuideEntity entity) {
        if(entity != null) {
            return entity.getGuideName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(AppGuideEntity entity) {
        // An entity counts as keyed whenever it has a name.
        return entity.getGuideName() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls that locate rows by guideName.
        return true;
    }
    
}
