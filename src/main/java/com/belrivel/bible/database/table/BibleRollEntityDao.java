/*
 * Maps BibleRollEntity beans to BIBLE_ROLL_ENTITY for greenDAO's AbstractDao, which calls these
 * overrides to insert, update and load rows. createTable also adds a unique index on bible id and
 * roll index. The six-column layout is written in four places that must agree: the Properties
 * ordinals, the CREATE TABLE order, the 1-based bind indexes and the 0-based cursor offsets.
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

/**
 * DAO for table "BIBLE_ROLL_ENTITY".
 * One row per bible and roll (unique index), so insertOrReplace on a bible parsed again replaces
 * its rows.
 */
public class BibleRollEntityDao extends AbstractDao<BibleRollEntity, Long> {

    public static final String TABLENAME = "BIBLE_ROLL_ENTITY";

    /**
     * Properties of entity BibleRollEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make this the key column that readKey and getKey work with,
         * although the field is named id and the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BibleId = new Property(1, int.class, "bibleId", false, "BIBLE_ID");
        public final static Property BibleName = new Property(2, String.class, "bibleName", false, "BIBLE_NAME");
        public final static Property RollIndex = new Property(3, int.class, "rollIndex", false, "ROLL_INDEX");
        public final static Property RollName = new Property(4, String.class, "rollName", false, "ROLL_NAME");
        public final static Property SimpleName = new Property(5, String.class, "simpleName", false, "SIMPLE_NAME");
    }


    public BibleRollEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BibleRollEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves both the table statement and the index statement, so a repeat call
        // with ifNotExists true leaves an existing schema untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BIBLE_ROLL_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BIBLE_ID\" INTEGER NOT NULL ," + // 1: bibleId
                "\"BIBLE_NAME\" TEXT," + // 2: bibleName
                "\"ROLL_INDEX\" INTEGER NOT NULL ," + // 3: rollIndex
                "\"ROLL_NAME\" TEXT," + // 4: rollName
                "\"SIMPLE_NAME\" TEXT);"); // 5: simpleName
        // A plain insert of a second row with the same BIBLE_ID and ROLL_INDEX fails with a
        // constraint error, while INSERT OR REPLACE deletes the old row first. For a bible with id
        // 2 stored twice, each (2, rollIndex) pair keeps only the row from the latest write. If
        // the new bean has no id, that row gets a fresh _id.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BIBLE_ROLL_ENTITY_BIBLE_ID_ROLL_INDEX ON \"BIBLE_ROLL_ENTITY\"" +
                " (\"BIBLE_ID\" ASC,\"ROLL_INDEX\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIBLE_ROLL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BibleRollEntity entity) {
        // Clearing matters because skipped null fields must go in as NULL, not as the values of
        // the entity bound before.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With id left unbound on insert, SQLite assigns the next autoincrement key.
            stmt.bindLong(1, id);
        }
        // bibleId and rollIndex are bound without checks, so a bean that never had them set is
        // stored with 0 in both key columns.
        stmt.bindLong(2, entity.getBibleId());
 
        String bibleName = entity.getBibleName();
        if (bibleName != null) {
            stmt.bindString(3, bibleName);
        }
        stmt.bindLong(4, entity.getRollIndex());
 
        String rollName = entity.getRollName();
        if (rollName != null) {
            stmt.bindString(5, rollName);
        }
 
        String simpleName = entity.getSimpleName();
        if (simpleName != null) {
            stmt.bindString(6, simpleName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BibleRollEntity entity) {
        // Mirrors the DatabaseStatement overload for the Android SQLiteStatement path; both must
        // bind the same values at the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBibleId());
 
        String bibleName = entity.getBibleName();
        if (bibleName != null) {
            stmt.bindString(3, bibleName);
        }
        stmt.bindLong(4, entity.getRollIndex());
 
        String rollName = entity.getRollName();
        if (rollName != null) {
            stmt.bindString(5, rollName);
        }
 
        String simpleName = entity.getSimpleName();
        if (simpleName != null) {
            stmt.bindString(6, simpleName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column, and a NULL key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BibleRollEntity readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow offsets 0 to 5, so this list and the constructor's
        // parameter order must change together.
        BibleRollEntity entity = new BibleRollEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // bibleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bibleName
            cursor.getInt(offset + 3), // rollIndex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rollName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // simpleName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BibleRollEntity entity, int offset) {
        // Applies the same offsets as the constructor path to an existing bean.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBibleId(cursor.getInt(offset + 1));
        entity.setBibleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRollIndex(cursor.getInt(offset + 3));
        entity.setRollName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSimpleName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BibleRollEntity entity, long rowId) {
        // Stores the assigned row id in the bean, so from then on hasKey reports it as stored.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BibleRollEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BibleRollEntity entity) {
        // save updates a bean that has an id and inserts one that does not.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
