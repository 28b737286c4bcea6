/*
 * Maps BibleSearchHistoryEntity to the BIBLE_SEARCH_HISTORY_ENTITY SQLite table for greenDAO.
 * createTable and dropTable manage the schema. The two bindValues overloads write an entity into
 * an insert or update statement, and readKey and the readEntity methods rebuild values from a
 * cursor row. All of them share one column order: the Property ordinals, the CREATE TABLE column
 * list, the 1-based bind indices and the 0-based cursor offsets must stay in step, so adding or
 * moving a field means changing every one of them.
 */
package com.belrivel.bible.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrivel.bible.database.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BibleSearchHistoryEntityDao extends AbstractDao<BibleSearchHistoryEntity, Long> {

    public static final String TABLENAME = "BIBLE_SEARCH_HISTORY_ENTITY";

    /**
     * Properties of entity BibleSearchHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column index, and the primary-key flag marks _id as the entity key
         * greenDAO uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BibleId = new Property(1, String.class, "bibleId", false, "BIBLE_ID");
        public final static Property SearchText = new Property(2, String.class, "searchText", false, "SEARCH_TEXT");
        public final static Property RollId = new Property(3, int.class, "rollId", false, "ROLL_ID");
        public final static Property RollName = new Property(4, String.class, "rollName", false, "ROLL_NAME");
        public final static Property SectionId = new Property(5, int.class, "sectionId", false, "SECTION_ID");
        public final static Property PartId = new Property(6, int.class, "partId", false, "PART_ID");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property IsFromIndex = new Property(8, boolean.class, "isFromIndex", false, "IS_FROM_INDEX");
    }


    public BibleSearchHistoryEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BibleSearchHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so a NULL key on insert gets a new row id. The int, long and
        // boolean columns are NOT NULL because their fields are primitives and are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"BIBLE_SEARCH_HISTORY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BIBLE_ID\" TEXT," + // 1: bibleId
                "\"SEARCH_TEXT\" TEXT," + // 2: searchText
                "\"ROLL_ID\" INTEGER NOT NULL ," + // 3: rollId
                "\"ROLL_NAME\" TEXT," + // 4: rollName
                "\"SECTION_ID\" INTEGER NOT NULL ," + // 5: sectionId
                "\"PART_ID\" INTEGER NOT NULL ," + // 6: partId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"IS_FROM_INDEX\" INTEGER NOT NULL );"); // 8: isFromIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIBLE_SEARCH_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BibleSearchHistoryEntity entity) {
        // Bindings are cleared first so that a reused statement does not keep a value from an
        // earlier entity in a slot skipped below; a null field left unbound is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The bind index is the Property ordinal plus one, because SQLite parameters are
            // 1-based.
            stmt.bindLong(1, id);
        }
 
        String bibleId = entity.getBibleId();
        if (bibleId != null) {
            stmt.bindString(2, bibleId);
        }
 
        String searchText = entity.getSearchText();
        if (searchText != null) {
            stmt.bindString(3, searchText);
        }
        stmt.bindLong(4, entity.getRollId());
 
        String rollName = entity.getRollName();
        if (rollName != null) {
            stmt.bindString(5, rollName);
        }
        stmt.bindLong(6, entity.getSectionId());
        stmt.bindLong(7, entity.getPartId());
        stmt.bindLong(8, entity.getCreateTime());
        // Booleans are stored as 1 or 0.
        stmt.bindLong(9, entity.getIsFromIndex() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BibleSearchHistoryEntity entity) {
        // This overload matches the DatabaseStatement version for the platform SQLiteStatement;
        // both must bind the same values at the same indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bibleId = entity.getBibleId();
        if (bibleId != null) {
            stmt.bindString(2, bibleId);
        }
 
        String searchText = entity.getSearchText();
        if (searchText != null) {
            stmt.bindString(3, searchText);
        }
        stmt.bindLong(4, entity.getRollId());
 
        String rollName = entity.getRollName();
        if (rollName != null) {
            stmt.bindString(5, rollName);
        }
        stmt.bindLong(6, entity.getSectionId());
        stmt.bindLong(7, entity.getPartId());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getIsFromIndex() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so _id sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BibleSearchHistoryEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so they come back as null; NOT NULL columns are
        // read directly, and isFromIndex is true for any non-zero stored value.
        BibleSearchHistoryEntity entity = new BibleSearchHistoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bibleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // searchText
            cursor.getInt(offset + 3), // rollId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // rollName
            cursor.getInt(offset + 5), // sectionId
            cursor.getInt(offset + 6), // partId
            cursor.getLong(offset + 7), // createTime
            cursor.getShort(offset + 8) != 0 // isFromIndex
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place, using the same column mapping as the constructor-based
     * readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, BibleSearchHistoryEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBibleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearchText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRollId(cursor.getInt(offset + 3));
        entity.setRollName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSectionId(cursor.getInt(offset + 5));
        entity.setPartId(cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setIsFromIndex(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BibleSearchHistoryEntity entity, long rowId) {
        // Copies the SQLite row id into the entity so that a later update or delete can find the
        // row by its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BibleSearchHistoryEntity entity) {
        // Returns null for a null entity; hasKey below has no such check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BibleSearchHistoryEntity entity) {
        // True only once id is set, for example after an insert or when the entity was read from a
        // row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO update calls for this entity.
        return true;
    }
    
}
