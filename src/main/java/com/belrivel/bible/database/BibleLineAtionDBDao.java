/*
 * Maps BibleLineAtionDB entities to the BIBLE_LINE_ATION_DB SQLite table for greenDAO: it creates
 * and drops the table, binds an entity's fields into statements, and rebuilds entities from cursor
 * rows. One column order is shared by Properties, the CREATE TABLE text, both bindValues overloads
 * and both readEntity methods. Property ordinal n is bind index n+1 and cursor column offset+n, so
 * adding, removing or reordering a column means changing all five places together. The AbstractDao
 * base class makes these calls, and updateKeyAfterInsert writes the generated row id back into the
 * entity after an insert.
 */
package com.belrivel.bible.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BIBLE_LINE_ATION_DB".
*/
public class BibleLineAtionDBDao extends AbstractDao<BibleLineAtionDB, Long> {

    public static final String TABLENAME = "BIBLE_LINE_ATION_DB";

    /**
     * Properties of entity BibleLineAtionDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which fixes its bind index (ordinal + 1)
         * and its cursor position (offset + ordinal). The fourth argument, true, marks _id as the
         * primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property BibleId = new Property(1, String.class, "bibleId", false, "BIBLE_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookContent = new Property(3, String.class, "bookContent", false, "BOOK_CONTENT");
        public final static Property RollTitle = new Property(4, String.class, "rollTitle", false, "ROLL_TITLE");
        public final static Property RollIndex = new Property(5, String.class, "rollIndex", false, "ROLL_INDEX");
        public final static Property SecIndex = new Property(6, String.class, "secIndex", false, "SEC_INDEX");
        public final static Property PartIndex = new Property(7, String.class, "partIndex", false, "PART_INDEX");
        /**
         * The only primitive-typed property, matching the NOT NULL SAVE_TIME column, so it is
         * bound and read without null checks.
         */
        public final static Property SaveTime = new Property(8, long.class, "saveTime", false, "SAVE_TIME");
        public final static Property NetId = new Property(9, String.class, "netId", false, "NET_ID");
    }


    public BibleLineAtionDBDao(DaoConfig config) {
        super(config);
    }
    
    public BibleLineAtionDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this when the table already exists does nothing. With
        // false, SQLite rejects a second CREATE TABLE for the same name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BIBLE_LINE_ATION_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"BIBLE_ID\" TEXT," + // 1: bibleId
                "\"BOOK_NAME\" TEXT," + // 2: bookName
                "\"BOOK_CONTENT\" TEXT," + // 3: bookContent
                "\"ROLL_TITLE\" TEXT," + // 4: rollTitle
                "\"ROLL_INDEX\" TEXT," + // 5: rollIndex
                "\"SEC_INDEX\" TEXT," + // 6: secIndex
                "\"PART_INDEX\" TEXT," + // 7: partIndex
                "\"SAVE_TIME\" INTEGER NOT NULL ," + // 8: saveTime
                "\"NET_ID\" TEXT);"); // 9: netId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Same switch as createTable: with ifExists false, dropping a table that is not there
        // raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIBLE_LINE_ATION_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BibleLineAtionDB entity) {
        // A statement may be reused, and a null field skips its bind below. Without this clear,
        // that parameter would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id leaves parameter 1 NULL, so the AUTOINCREMENT column assigns a new id on
            // insert.
            stmt.bindLong(1, _id);
        }
 
        String bibleId = entity.getBibleId();
        if (bibleId != null) {
            stmt.bindString(2, bibleId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String bookContent = entity.getBookContent();
        if (bookContent != null) {
            stmt.bindString(4, bookContent);
        }
 
        String rollTitle = entity.getRollTitle();
        if (rollTitle != null) {
            stmt.bindString(5, rollTitle);
        }
 
        String rollIndex = entity.getRollIndex();
        if (rollIndex != null) {
            stmt.bindString(6, rollIndex);
        }
 
        String secIndex = entity.getSecIndex();
        if (secIndex != null) {
            stmt.bindString(7, secIndex);
        }
 
        String partIndex = entity.getPartIndex();
        if (partIndex != null) {
            stmt.bindString(8, partIndex);
        }
        // Bound unconditionally because saveTime is a primitive long and can never be null.
        stmt.bindLong(9, entity.getSaveTime());
 
        String netId = entity.getNetId();
        if (netId != null) {
            stmt.bindString(10, netId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BibleLineAtionDB entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
        // The two bodies must stay identical in bind indices and null handling.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String bibleId = entity.getBibleId();
        if (bibleId != null) {
            stmt.bindString(2, bibleId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String bookContent = entity.getBookContent();
        if (bookContent != null) {
            stmt.bindString(4, bookContent);
        }
 
        String rollTitle = entity.getRollTitle();
        if (rollTitle != null) {
            stmt.bindString(5, rollTitle);
        }
 
        String rollIndex = entity.getRollIndex();
        if (rollIndex != null) {
            stmt.bindString(6, rollIndex);
        }
 
        String secIndex = entity.getSecIndex();
        if (secIndex != null) {
            stmt.bindString(7, secIndex);
        }
 
        String partIndex = entity.getPartIndex();
        if (partIndex != null) {
            stmt.bindString(8, partIndex);
        }
        stmt.bindLong(9, entity.getSaveTime());
 
        String netId = entity.getNetId();
        if (netId != null) {
            stmt.bindString(10, netId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset. A NULL there yields a null key instead of calling
        // getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BibleLineAtionDB readEntity(Cursor cursor, int offset) {
        // Argument order must match the entity constructor's parameters, which follow the column
        // order. The offset is where this table's first column starts in the cursor row.
        BibleLineAtionDB entity = new BibleLineAtionDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bibleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rollTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rollIndex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // secIndex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // partIndex
            cursor.getLong(offset + 8), // saveTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // netId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BibleLineAtionDB entity, int offset) {
        // Overwrites every field of an existing entity in place instead of allocating a new one,
        // using the same offsets as the constructor form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBibleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRollTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRollIndex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSecIndex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPartIndex(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // No isNull check here because SAVE_TIME is declared NOT NULL, so the column always holds
        // a value.
        entity.setSaveTime(cursor.getLong(offset + 8));
        entity.setNetId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BibleLineAtionDB entity, long rowId) {
        // After an insert, copies SQLite's generated row id into the entity so later updates or
        // deletes of the same object target the inserted row. For example, rowId 42 makes get_id()
        // return 42.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BibleLineAtionDB entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BibleLineAtionDB entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true; the base class consults it to decide whether update operations apply to
        // this entity type.
        return true;
    }
    
}
