/*
 * greenDAO mapping of BibleComparisonEntity to BIBLE_COMPARISON_ENTITY. The entity's bibleId field
 * is the integer "_id" key, and bibleName and simpleName are text columns. Binding uses position
 * ordinal + 1 and reading uses offset + ordinal. The Properties, the CREATE TABLE column order,
 * both bindValues overloads and both readEntity methods must therefore list columns identically.
 * Null ids or strings are left unbound and stored as NULL.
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

public class BibleComparisonEntityDao extends AbstractDao<BibleComparisonEntity, Long> {

    public static final String TABLENAME = "BIBLE_COMPARISON_ENTITY";

    /**
     * Properties of entity BibleComparisonEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java field is bibleId but the column is "_id", so queries must go through this
         * Property; there is no BIBLE_ID column.
         */
        public final static Property BibleId = new Property(0, Long.class, "bibleId", true, "_id");
        public final static Property BibleName = new Property(1, String.class, "bibleName", false, "BIBLE_NAME");
        public final static Property SimpleName = new Property(2, String.class, "simpleName", false, "SIMPLE_NAME");
    }


    public BibleComparisonEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BibleComparisonEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As an INTEGER PRIMARY KEY, _id aliases SQLite's rowid, so inserting with bibleId null
        // lets SQLite choose the id.
        db.execSQL("CREATE TABLE " + constraint + "\"BIBLE_COMPARISON_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: bibleId
                "\"BIBLE_NAME\" TEXT," + // 1: bibleName
                "\"SIMPLE_NAME\" TEXT);"); // 2: simpleName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIBLE_COMPARISON_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BibleComparisonEntity entity) {
        // Clearing stops values from an earlier use of a reused statement staying in slots this
        // entity leaves unbound.
        stmt.clearBindings();
 
        Long bibleId = entity.getBibleId();
        if (bibleId != null) {
            stmt.bindLong(1, bibleId);
        }
 
        String bibleName = entity.getBibleName();
        if (bibleName != null) {
            stmt.bindString(2, bibleName);
        }
 
        String simpleName = entity.getSimpleName();
        if (simpleName != null) {
            stmt.bindString(3, simpleName);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BibleComparisonEntity entity) {
        // Same bindings for a raw Android SQLiteStatement; change it together with the overload
        // above.
        stmt.clearBindings();
 
        Long bibleId = entity.getBibleId();
        if (bibleId != null) {
            stmt.bindLong(1, bibleId);
        }
 
        String bibleName = entity.getBibleName();
        if (bibleName != null) {
            stmt.bindString(2, bibleName);
        }
 
        String simpleName = entity.getSimpleName();
        if (simpleName != null) {
            stmt.bindString(3, simpleName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of this entity's window, or null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BibleComparisonEntity readEntity(Cursor cursor, int offset) {
        // The order bibleId, bibleName, simpleName must match the entity constructor's parameters.
        BibleComparisonEntity entity = new BibleComparisonEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bibleId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bibleName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // simpleName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BibleComparisonEntity entity, int offset) {
        // Overwrites all three fields of an existing instance from the same columns.
        entity.setBibleId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBibleName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSimpleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BibleComparisonEntity entity, long rowId) {
        // The SQLite row id becomes bibleId, so an insert that returns row 7 sets bibleId to 7.
        entity.setBibleId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BibleComparisonEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getBibleId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(BibleComparisonEntity entity) {
        return entity.getBibleId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates that find rows by bibleId.
        return true;
    }
    
}
