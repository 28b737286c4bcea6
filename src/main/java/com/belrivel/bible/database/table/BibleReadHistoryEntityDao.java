/*
 * Maps BibleReadHistoryEntity beans to BIBLE_READ_HISTORY_ENTITY for greenDAO's AbstractDao, which
 * calls these overrides to insert, update and load rows. Besides the table, createTable builds a
 * unique index on bible id, roll id and section id. The Properties ordinals, the CREATE TABLE
 * column order, the 1-based bind indexes and the 0-based cursor offsets all encode the same
 * eight-column layout and must change together.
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
 * DAO for table "BIBLE_READ_HISTORY_ENTITY".
 * One row per bible and chapter (unique index), so insertOrReplace keeps the latest position read
 * in that chapter.
 */
public class BibleReadHistoryEntityDao extends AbstractDao<BibleReadHistoryEntity, Long> {

    public static final String TABLENAME = "BIBLE_READ_HISTORY_ENTITY";

    /**
     * Properties of entity BibleReadHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The field is named id but maps to the _id column, which is the table's primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BibleId = new Property(1, int.class, "bibleId", false, "BIBLE_ID");
        public final static Property BibleName = new Property(2, String.class, "bibleName", false, "BIBLE_NAME");
        public final static Property RollId = new Property(3, int.class, "rollId", false, "ROLL_ID");
        public final static Property RollName = new Property(4, String.class, "rollName", false, "ROLL_NAME");
        public final static Property SectionId = new Property(5, int.class, "sectionId", false, "SECTION_ID");
        public final static Property PartId = new Property(6, int.class, "partId", false, "PART_ID");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
    }


    public BibleReadHistoryEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BibleReadHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statement, so with ifNotExists true
        // neither statement fails on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BIBLE_READ_HISTORY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BIBLE_ID\" INTEGER NOT NULL ," + // 1: bibleId
                "\"BIBLE_NAME\" TEXT," + // 2: bibleName
                "\"ROLL_ID\" INTEGER NOT NULL ," + // 3: rollId
                "\"ROLL_NAME\" TEXT," + // 4: rollName
                "\"SECTION_ID\" INTEGER NOT NULL ," + // 5: sectionId
                "\"PART_ID\" INTEGER NOT NULL ," + // 6: partId
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 7: createTime
        // A second row with the same BIBLE_ID, ROLL_ID and SECTION_ID makes a plain insert fail
        // with a constraint error, while INSERT OR REPLACE deletes the old row first. For example,
        // storing (bible 1, roll 40, section 3, part 5) and then (1, 40, 3, part 9) leaves only
        // the part 9 row. If the new bean has no id, that row gets a fresh _id.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BIBLE_READ_HISTORY_ENTITY_BIBLE_ID_ROLL_ID_SECTION_ID ON \"BIBLE_READ_HISTORY_ENTITY\"" +
                " (\"BIBLE_ID\" ASC,\"ROLL_ID\" ASC,\"SECTION_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes the unique index built on it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIBLE_READ_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BibleReadHistoryEntity entity) {
        // Clears the previous bindings so that a null id or name goes in as NULL instead of
        // keeping the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving parameter 1 unbound when id is null lets the insert assign the autoincrement
            // key.
            stmt.bindLong(1, id);
        }
        // The int fields are bound without checks, which matches their NOT NULL columns; an unset
        // field is stored as 0.
        stmt.bindLong(2, entity.getBibleId());
 
        String bibleName = entity.getBibleName();
        if (bibleName != null) {
            stmt.bindString(3, bibleName);
        }
        stmt.bindLong(4, entity.getRollId());
 
        String rollName = entity.getRollName();
        if (rollName != null) {
            stmt.bindString(5, rollName);
        }
        stmt.bindLong(6, entity.getSectionId());
        stmt.bindLong(7, entity.getPartId());
        stmt.bindLong(8, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BibleReadHistoryEntity entity) {
        // Must bind exactly as the DatabaseStatement overload above, index for index; this one
        // serves the Android SQLiteStatement path.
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
        stmt.bindLong(4, entity.getRollId());
 
        String rollName = entity.getRollName();
        if (rollName != null) {
            stmt.bindString(5, rollName);
        }
        stmt.bindLong(6, entity.getSectionId());
        stmt.bindLong(7, entity.getPartId());
        stmt.bindLong(8, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key, so a missing id is not read as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BibleReadHistoryEntity readEntity(Cursor cursor, int offset) {
        // Reads offsets 0 to 7 in the constructor's argument order. The int columns are NOT NULL,
        // so only the key and the two names are checked for NULL.
        BibleReadHistoryEntity entity = new BibleReadHistoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // bibleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bibleName
            cursor.getInt(offset + 3), // rollId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rollName
            cursor.getInt(offset + 5), // sectionId
            cursor.getInt(offset + 6), // partId
            cursor.getLong(offset + 7) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BibleReadHistoryEntity entity, int offset) {
        // Overwrites every field of an existing bean from the same offsets the constructor path
        // uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBibleId(cursor.getInt(offset + 1));
        entity.setBibleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRollId(cursor.getInt(offset + 3));
        entity.setRollName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSectionId(cursor.getInt(offset + 5));
        entity.setPartId(cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BibleReadHistoryEntity entity, long rowId) {
        // Copies SQLite's new row id into the bean, so a later update or delete by key targets
        // that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BibleReadHistoryEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BibleReadHistoryEntity entity) {
        // save relies on this: a bean with an id is updated, and one without an id is inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
