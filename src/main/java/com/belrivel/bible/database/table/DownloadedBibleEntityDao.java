/*
 * Maps DownloadedBibleEntity to the DOWNLOADED_BIBLE_ENTITY table for greenDAO, keyed by a
 * caller-supplied text id. It creates and drops the table, binds the eight stored string fields
 * into prepared statements by position, and builds or refills entities from cursor columns. The
 * Properties ordinals, the CREATE TABLE order, the bind positions and the cursor offsets share one
 * layout, so a new column must be added to all of them. The check flag appears in none of them.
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
 * DAO for table "DOWNLOADED_BIBLE_ENTITY".
 * Keyed by the bible id.
 */
public class DownloadedBibleEntityDao extends AbstractDao<DownloadedBibleEntity, String> {

    public static final String TABLENAME = "DOWNLOADED_BIBLE_ENTITY";

    /**
     * Properties of entity DownloadedBibleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; key lookups and updates match on the text ID
         * column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property SimpleName = new Property(2, String.class, "simpleName", false, "SIMPLE_NAME");
        /**
         * DESC is an SQL keyword, so any hand-written SQL that uses this column must quote it, as
         * the statements here do.
         */
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property FileSize = new Property(4, String.class, "fileSize", false, "FILE_SIZE");
        public final static Property FileUrl = new Property(5, String.class, "fileUrl", false, "FILE_URL");
        public final static Property GroupId = new Property(6, String.class, "groupId", false, "GROUP_ID");
        public final static Property LocalPath = new Property(7, String.class, "localPath", false, "LOCAL_PATH");
    }


    public DownloadedBibleEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadedBibleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the create is skipped silently when the table exists; this table
        // has no extra index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the id column carries constraints, NOT NULL and primary-key uniqueness; for
        // example, inserting a second entity with the same id fails unless insertOrReplace is
        // used.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOADED_BIBLE_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SIMPLE_NAME\" TEXT," + // 2: simpleName
                "\"DESC\" TEXT," + // 3: desc
                "\"FILE_SIZE\" TEXT," + // 4: fileSize
                "\"FILE_URL\" TEXT," + // 5: fileUrl
                "\"GROUP_ID\" TEXT," + // 6: groupId
                "\"LOCAL_PATH\" TEXT);"); // 7: localPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOADED_BIBLE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadedBibleEntity entity) {
        // Clears the reused statement so that a skipped null field binds as NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Each position is the ordinal plus one: id at 1 through localPath at 8.
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String simpleName = entity.getSimpleName();
        if (simpleName != null) {
            stmt.bindString(3, simpleName);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(5, fileSize);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(6, fileUrl);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(8, localPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadedBibleEntity entity) {
        // Binds the same values for the platform SQLiteStatement; keep it in step with the
        // overload above.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String simpleName = entity.getSimpleName();
        if (simpleName != null) {
            stmt.bindString(3, simpleName);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(5, fileSize);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(6, fileUrl);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(8, localPath);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // With a non-zero offset the key is read from that column; offset 4, for example, reads
        // the id from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DownloadedBibleEntity readEntity(Cursor cursor, int offset) {
        // All eight columns are text and null-checked, so a NULL in any column yields a null
        // field; with offset 0, groupId comes from column 6.
        DownloadedBibleEntity entity = new DownloadedBibleEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // simpleName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileSize
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // localPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DownloadedBibleEntity entity, int offset) {
        // Rewrites every stored field of the given instance in place, leaving isChecked unchanged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSimpleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileSize(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DownloadedBibleEntity entity, long rowId) {
        // The SQLite rowId is unused; the key stays the string id the caller set before insert.
        return entity.getId();
    }
    
    @Override
    public String getKey(DownloadedBibleEntity entity) {
        // Null-tolerant: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadedBibleEntity entity) {
        // A set id is enough to count as having a key, whether or not the row exists yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
