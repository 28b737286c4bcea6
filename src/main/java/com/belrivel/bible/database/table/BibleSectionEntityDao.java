/*
 * Maps BibleSectionEntity to the BIBLE_SECTION_ENTITY SQLite table for greenDAO. It creates and
 * drops the table, binds an entity's fields into prepared statements by column position, and
 * builds or refills entities from cursor columns. One column order is shared by Properties, the
 * CREATE TABLE text, the bind positions (ordinal plus one) and the cursor offsets, so all four
 * must change together. The key is the auto-assigned row id, copied back into the entity after
 * each insert.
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
 * DAO for table "BIBLE_SECTION_ENTITY".
 * One row per bible, roll and section (unique index), so insertOrReplace on a bible parsed again
 * replaces its rows.
 */
public class BibleSectionEntityDao extends AbstractDao<BibleSectionEntity, Long> {

    public static final String TABLENAME = "BIBLE_SECTION_ENTITY";

    /**
     * Properties of entity BibleSectionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make _id the primary key; each ordinal is also the offset
         * that readEntity adds to.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BibleId = new Property(1, int.class, "bibleId", false, "BIBLE_ID");
        public final static Property BibleName = new Property(2, String.class, "bibleName", false, "BIBLE_NAME");
        public final static Property RollName = new Property(3, String.class, "rollName", false, "ROLL_NAME");
        public final static Property RollIndex = new Property(4, int.class, "rollIndex", false, "ROLL_INDEX");
        public final static Property SectionIndex = new Property(5, int.class, "sectionIndex", false, "SECTION_INDEX");
        public final static Property SectionContent = new Property(6, String.class, "sectionContent", false, "SECTION_CONTENT");
    }


    public BibleSectionEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BibleSectionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its index statement get IF NOT EXISTS, so a
        // call on an existing schema does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BIBLE_SECTION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BIBLE_ID\" INTEGER NOT NULL ," + // 1: bibleId
                "\"BIBLE_NAME\" TEXT," + // 2: bibleName
                "\"ROLL_NAME\" TEXT," + // 3: rollName
                "\"ROLL_INDEX\" INTEGER NOT NULL ," + // 4: rollIndex
                "\"SECTION_INDEX\" INTEGER NOT NULL ," + // 5: sectionIndex
                "\"SECTION_CONTENT\" TEXT);"); // 6: sectionContent
        // A plain insert of a second row with the same three indexes fails on this index; for
        // example, two rows with bibleId 3, rollIndex 1 and sectionIndex 4 cannot coexist.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BIBLE_SECTION_ENTITY_BIBLE_ID_ROLL_INDEX_SECTION_INDEX ON \"BIBLE_SECTION_ENTITY\"" +
                " (\"BIBLE_ID\" ASC,\"ROLL_INDEX\" ASC,\"SECTION_INDEX\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops only the table; SQLite removes the unique index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIBLE_SECTION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BibleSectionEntity entity) {
        // The same prepared statement serves many entities, so old bindings are cleared first. A
        // null field is then skipped and its parameter stays NULL, and for a null id that lets
        // SQLite assign the next row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The ints are bound without a null check because the getters cannot return null and the
        // columns are NOT NULL.
        stmt.bindLong(2, entity.getBibleId());
 
        String bibleName = entity.getBibleName();
        if (bibleName != null) {
            stmt.bindString(3, bibleName);
        }
 
        String rollName = entity.getRollName();
        if (rollName != null) {
            stmt.bindString(4, rollName);
        }
        stmt.bindLong(5, entity.getRollIndex());
        stmt.bindLong(6, entity.getSectionIndex());
 
        String sectionContent = entity.getSectionContent();
        if (sectionContent != null) {
            stmt.bindString(7, sectionContent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BibleSectionEntity entity) {
        // Binds the same values as the DatabaseStatement overload, but for the platform
        // SQLiteStatement; keep the two identical when columns change.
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
 
        String rollName = entity.getRollName();
        if (rollName != null) {
            stmt.bindString(4, rollName);
        }
        stmt.bindLong(5, entity.getRollIndex());
        stmt.bindLong(6, entity.getSectionIndex());
 
        String sectionContent = entity.getSectionContent();
        if (sectionContent != null) {
            stmt.bindString(7, sectionContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset 0 of this entity's columns; offset shifts every read when the
        // cursor holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BibleSectionEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order; with offset 2, for example, bibleName comes from
        // cursor column 4 and sectionContent from column 8. The nullable columns are checked with
        // isNull, so a NULL id stays null instead of reading as 0.
        BibleSectionEntity entity = new BibleSectionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // bibleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bibleName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rollName
            cursor.getInt(offset + 4), // rollIndex
            cursor.getInt(offset + 5), // sectionIndex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // sectionContent
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BibleSectionEntity entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, using the same offsets
        // as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBibleId(cursor.getInt(offset + 1));
        entity.setBibleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRollName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRollIndex(cursor.getInt(offset + 4));
        entity.setSectionIndex(cursor.getInt(offset + 5));
        entity.setSectionContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BibleSectionEntity entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so a later update or delete
        // of the same object targets this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BibleSectionEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BibleSectionEntity entity) {
        // Only a non-null id counts, so a new entity with a null id is treated as not yet stored;
        // unlike getKey, this method needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
