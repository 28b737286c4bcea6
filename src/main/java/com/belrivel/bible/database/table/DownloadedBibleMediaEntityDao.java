/*
 * Maps DownloadedBibleMediaEntity to one SQLite table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, the two bindValues overloads write an entity into an insert or
 * update statement, and readKey and readEntity turn a cursor row back into a key or an entity. The
 * Properties ordinals, the column order in createTable, the bind positions (ordinal + 1) and the
 * cursor offsets must all agree; changing one without the others shifts every later column. The
 * key is the String id the caller supplies, not a SQLite row id.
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
 * DAO for table "DOWNLOADED_BIBLE_MEDIA_ENTITY".
 * Keyed by the chapter id.
 */
public class DownloadedBibleMediaEntityDao extends AbstractDao<DownloadedBibleMediaEntity, String> {

    public static final String TABLENAME = "DOWNLOADED_BIBLE_MEDIA_ENTITY";

    /**
     * Properties of entity DownloadedBibleMediaEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset used in readEntity and is one less than the bind
         * position in bindValues.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property BibleId = new Property(3, String.class, "bibleId", false, "BIBLE_ID");
        public final static Property BibleName = new Property(4, String.class, "bibleName", false, "BIBLE_NAME");
        public final static Property VolumeId = new Property(5, String.class, "volumeId", false, "VOLUME_ID");
        public final static Property VolumeIndex = new Property(6, int.class, "volumeIndex", false, "VOLUME_INDEX");
        public final static Property VolumeName = new Property(7, String.class, "volumeName", false, "VOLUME_NAME");
        public final static Property ChapterIndex = new Property(8, int.class, "chapterIndex", false, "CHAPTER_INDEX");
        public final static Property LocalPath = new Property(9, String.class, "localPath", false, "LOCAL_PATH");
    }


    /**
     * Built without a DaoSession; the two-argument form below passes the session on to
     * AbstractDao.
     */
    public DownloadedBibleMediaEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadedBibleMediaEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists. With
        // false, SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The two int fields map to NOT NULL INTEGER columns; every String column is nullable
        // except ID.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOADED_BIBLE_MEDIA_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"TITLE\" TEXT," + // 2: title
                "\"BIBLE_ID\" TEXT," + // 3: bibleId
                "\"BIBLE_NAME\" TEXT," + // 4: bibleName
                "\"VOLUME_ID\" TEXT," + // 5: volumeId
                "\"VOLUME_INDEX\" INTEGER NOT NULL ," + // 6: volumeIndex
                "\"VOLUME_NAME\" TEXT," + // 7: volumeName
                "\"CHAPTER_INDEX\" INTEGER NOT NULL ," + // 8: chapterIndex
                "\"LOCAL_PATH\" TEXT);"); // 9: localPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS "DOWNLOADED_BIBLE_MEDIA_ENTITY"; with
        // false, dropping a missing table is an error. Every stored row goes with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOADED_BIBLE_MEDIA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadedBibleMediaEntity entity) {
        // A null field is skipped below rather than bound. Clearing first leaves that parameter
        // unbound, so SQLite stores NULL instead of a value left over from an earlier use of the
        // statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so ordinal 0 (ID) binds at 1. A null id stays NULL,
            // which the NOT NULL primary key rejects.
            stmt.bindString(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String bibleId = entity.getBibleId();
        if (bibleId != null) {
            stmt.bindString(4, bibleId);
        }
 
        String bibleName = entity.getBibleName();
        if (bibleName != null) {
            stmt.bindString(5, bibleName);
        }
 
        String volumeId = entity.getVolumeId();
        if (volumeId != null) {
            stmt.bindString(6, volumeId);
        }
        // The int fields are bound with no null check; an index that was never set is written as
        // 0.
        stmt.bindLong(7, entity.getVolumeIndex());
 
        String volumeName = entity.getVolumeName();
        if (volumeName != null) {
            stmt.bindString(8, volumeName);
        }
        stmt.bindLong(9, entity.getChapterIndex());
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(10, localPath);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; keep the
     * two in step when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadedBibleMediaEntity entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String bibleId = entity.getBibleId();
        if (bibleId != null) {
            stmt.bindString(4, bibleId);
        }
 
        String bibleName = entity.getBibleName();
        if (bibleName != null) {
            stmt.bindString(5, bibleName);
        }
 
        String volumeId = entity.getVolumeId();
        if (volumeId != null) {
            stmt.bindString(6, volumeId);
        }
        stmt.bindLong(7, entity.getVolumeIndex());
 
        String volumeName = entity.getVolumeName();
        if (volumeName != null) {
            stmt.bindString(8, volumeName);
        }
        stmt.bindLong(9, entity.getChapterIndex());
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(10, localPath);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin within the cursor row, so the same code works
        // when the row is wider. The key is the first column of that block.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DownloadedBibleMediaEntity readEntity(Cursor cursor, int offset) {
        // The argument order must match the constructor: ten values at offsets 0 to 9. String
        // columns turn SQL NULL into null explicitly. The int columns need no check because the
        // schema declares them NOT NULL.
        DownloadedBibleMediaEntity entity = new DownloadedBibleMediaEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bibleId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bibleName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // volumeId
            cursor.getInt(offset + 6), // volumeIndex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // volumeName
            cursor.getInt(offset + 8), // chapterIndex
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // localPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DownloadedBibleMediaEntity entity, int offset) {
        // Overwrites every field of an existing instance, the id included, from the same ten
        // columns. This lets an already loaded entity be refreshed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBibleId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBibleName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVolumeId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVolumeIndex(cursor.getInt(offset + 6));
        entity.setVolumeName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapterIndex(cursor.getInt(offset + 8));
        entity.setLocalPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DownloadedBibleMediaEntity entity, long rowId) {
        // The SQLite row id is ignored; the key is the entity's own id, which has to be set before
        // insert because ID is NOT NULL.
        return entity.getId();
    }
    
    @Override
    public String getKey(DownloadedBibleMediaEntity entity) {
        // Returns null for a null entity instead of dereferencing it. hasKey below has no such
        // guard and dereferences the entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadedBibleMediaEntity entity) {
        // True whenever an id is set; an empty string also counts as a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls rewrite existing rows, matched by id.
        return true;
    }
    
}
