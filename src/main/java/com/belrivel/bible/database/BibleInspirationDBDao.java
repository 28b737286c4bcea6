/*
 * Maps BibleInspirationDB beans to the BIBLE_INSPIRATION_DB table for greenDAO's AbstractDao,
 * which calls these overrides when it inserts, updates and loads rows. The column layout is fixed
 * in several places that must stay in step: the Properties ordinals, the CREATE TABLE column
 * order, the 1-based bind indexes and the 0-based cursor offsets below. Every column except
 * saveTime is nullable. The primary key is the autoincrement _id, which is written back into the
 * bean after an insert through updateKeyAfterInsert.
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
 * DAO for table "BIBLE_INSPIRATION_DB".
 */
public class BibleInspirationDBDao extends AbstractDao<BibleInspirationDB, Long> {

    public static final String TABLENAME = "BIBLE_INSPIRATION_DB";

    /**
     * Properties of entity BibleInspirationDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in the table and in cursor reads; the fourth
         * argument marks _id as the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property BibleId = new Property(1, String.class, "bibleId", false, "BIBLE_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property InspirationContent = new Property(3, String.class, "inspirationContent", false, "INSPIRATION_CONTENT");
        public final static Property RollTitle = new Property(4, String.class, "rollTitle", false, "ROLL_TITLE");
        public final static Property RollIndex = new Property(5, String.class, "rollIndex", false, "ROLL_INDEX");
        public final static Property SecIndex = new Property(6, String.class, "secIndex", false, "SEC_INDEX");
        public final static Property PartIndex = new Property(7, String.class, "partIndex", false, "PART_INDEX");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        /**
         * saveTime is a primitive long, so its column is NOT NULL and is read without a null
         * check.
         */
        public final static Property SaveTime = new Property(9, long.class, "saveTime", false, "SAVE_TIME");
        public final static Property NetId = new Property(10, String.class, "netId", false, "NET_ID");
    }


    public BibleInspirationDBDao(DaoConfig config) {
        super(config);
    }
    
    public BibleInspirationDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row for a later insert.
        db.execSQL("CREATE TABLE " + constraint + "\"BIBLE_INSPIRATION_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"BIBLE_ID\" TEXT," + // 1: bibleId
                "\"BOOK_NAME\" TEXT," + // 2: bookName
                "\"INSPIRATION_CONTENT\" TEXT," + // 3: inspirationContent
                "\"ROLL_TITLE\" TEXT," + // 4: rollTitle
                "\"ROLL_INDEX\" TEXT," + // 5: rollIndex
                "\"SEC_INDEX\" TEXT," + // 6: secIndex
                "\"PART_INDEX\" TEXT," + // 7: partIndex
                "\"CONTENT\" TEXT," + // 8: content
                "\"SAVE_TIME\" INTEGER NOT NULL ," + // 9: saveTime
                "\"NET_ID\" TEXT);"); // 10: netId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored inspiration; with ifExists false the statement fails when
        // the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIBLE_INSPIRATION_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BibleInspirationDB entity) {
        // The statement is reused, and a null field is skipped rather than bound. Without this
        // clear, a skipped field would keep the previous entity's value instead of going in as
        // NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // Binding _id only when it is set lets SQLite assign the next autoincrement id on
            // insert. Index 1 matches ordinal 0, and each later bind index is the ordinal plus
            // one.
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
 
        String inspirationContent = entity.getInspirationContent();
        if (inspirationContent != null) {
            stmt.bindString(4, inspirationContent);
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
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        // Bound without a check because a primitive long has no null, which matches the NOT NULL
        // column.
        stmt.bindLong(10, entity.getSaveTime());
 
        String netId = entity.getNetId();
        if (netId != null) {
            stmt.bindString(11, netId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BibleInspirationDB entity) {
        // Binds exactly as the DatabaseStatement overload does, for the Android SQLiteStatement
        // path. A column added to one overload must be added to the other at the same index.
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
 
        String inspirationContent = entity.getInspirationContent();
        if (inspirationContent != null) {
            stmt.bindString(4, inspirationContent);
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
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        stmt.bindLong(10, entity.getSaveTime());
 
        String netId = entity.getNetId();
        if (netId != null) {
            stmt.bindString(11, netId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column, and the key sits at offset
        // + 0. A NULL key comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BibleInspirationDB readEntity(Cursor cursor, int offset) {
        // Builds a new bean from offsets 0 to 10 in the constructor's argument order, so a change
        // to either order must be mirrored in the other.
        BibleInspirationDB entity = new BibleInspirationDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bibleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // inspirationContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rollTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rollIndex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // secIndex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // partIndex
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.getLong(offset + 9), // saveTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // netId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BibleInspirationDB entity, int offset) {
        // Refills an existing bean in place from the same offsets, as a refresh does. Both
        // readEntity overloads must read identical offsets.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBibleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInspirationContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRollTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRollIndex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSecIndex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPartIndex(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // No null check here, because the primitive setter cannot take null and the NOT NULL
        // column always holds a value.
        entity.setSaveTime(cursor.getLong(offset + 9));
        entity.setNetId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BibleInspirationDB entity, long rowId) {
        // Writes the id SQLite assigned back into the bean, so later updates and deletes find the
        // row. For a bean whose _id was null, rowId is the new autoincrement value.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BibleInspirationDB entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BibleInspirationDB entity) {
        // Decides new versus stored by the id alone; save uses it to choose between update and
        // insert.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on this table.
        return true;
    }
    
}
