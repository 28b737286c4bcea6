/*
 * Maps AudioPlayRecord onto its table through greenDAO. createTable builds the table and both
 * unique indexes, bindValues writes an entity's fields into an insert or update statement, and
 * readEntity builds or refills an entity from a cursor row. Every method addresses columns by
 * position, so the Properties ordinals, the CREATE TABLE order, the bind indexes and the cursor
 * offsets must all change together when a column is added. The key is the Long _id, which stays
 * null until an insert returns the row id.
 */
package com.belrivel.bible.activity.recent_play.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrivel.bible.database.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUDIO_PLAY_RECORD".
 * One row per album track and per bible chapter (unique indexes as on AUDIO_COLLECT_BEAN), so
 * insertOrReplace keeps only the latest play of each.
 */
public class AudioPlayRecordDao extends AbstractDao<AudioPlayRecord, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "AUDIO_PLAY_RECORD";

    /**
     * Properties of entity AudioPlayRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal equals its cursor offset in readEntity and is one less than its
         * bind index in bindValues. Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Albumid = new Property(2, String.class, "albumid", false, "ALBUMID");
        public final static Property Volumeid = new Property(3, String.class, "volumeid", false, "VOLUMEID");
        public final static Property Chapterid = new Property(4, String.class, "chapterid", false, "CHAPTERID");
        public final static Property Uaudioid = new Property(5, String.class, "uaudioid", false, "UAUDIOID");
        public final static Property Timestamp = new Property(6, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Bibleid = new Property(7, String.class, "bibleid", false, "BIBLEID");
        public final static Property Createtime = new Property(8, long.class, "createtime", false, "CREATETIME");
        public final static Property Subtitle = new Property(9, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
        public final static Property ImageId = new Property(11, String.class, "imageId", false, "IMAGE_ID");
        public final static Property PlayCounts = new Property(12, String.class, "playCounts", false, "PLAY_COUNTS");
        public final static Property CategoryId = new Property(13, String.class, "categoryId", false, "CATEGORY_ID");
    }


    public AudioPlayRecordDao(DaoConfig config) {
        super(config);
    }
    
    public AudioPlayRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves the table and both indexes. With ifNotExists true, a repeat call
        // leaves everything as it is; with false, a second call fails because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY AUTOINCREMENT makes the key the SQLite rowid and stops ids from
        // being reused after deletes. TYPE, TIMESTAMP and CREATETIME are NOT NULL to match the
        // primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_PLAY_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"ALBUMID\" TEXT," + // 2: albumid
                "\"VOLUMEID\" TEXT," + // 3: volumeid
                "\"CHAPTERID\" TEXT," + // 4: chapterid
                "\"UAUDIOID\" TEXT," + // 5: uaudioid
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 6: timestamp
                "\"BIBLEID\" TEXT," + // 7: bibleid
                "\"CREATETIME\" INTEGER NOT NULL ," + // 8: createtime
                "\"SUBTITLE\" TEXT," + // 9: subtitle
                "\"TITLE\" TEXT," + // 10: title
                "\"IMAGE_ID\" TEXT," + // 11: imageId
                "\"PLAY_COUNTS\" TEXT," + // 12: playCounts
                "\"CATEGORY_ID\" TEXT);"); // 13: categoryId
        // SQLite treats NULLs as distinct in a unique index, so a row with a null ALBUMID or
        // UAUDIOID never collides here. Two rows with album "a" and track "t" do collide: a plain
        // insert of the second fails, while insertOrReplace deletes the first and inserts a new
        // row with a new _id.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_AUDIO_PLAY_RECORD_ALBUMID_UAUDIOID ON \"AUDIO_PLAY_RECORD\"" +
                " (\"ALBUMID\" ASC,\"UAUDIOID\" ASC);");
        // The same rule applies over three columns: a row collides only when BIBLEID, VOLUMEID and
        // CHAPTERID are all non-null and equal to another row's.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_AUDIO_PLAY_RECORD_BIBLEID_VOLUMEID_CHAPTERID ON \"AUDIO_PLAY_RECORD\"" +
                " (\"BIBLEID\" ASC,\"VOLUMEID\" ASC,\"CHAPTERID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops both of its indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_PLAY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioPlayRecord entity) {
        // Statements are reused, so clearing first keeps a value from the previous entity out of a
        // column this entity leaves null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound every time, so an unset type is stored as 0.
        stmt.bindLong(2, entity.getType());
 
        String albumid = entity.getAlbumid();
        // Each null string is skipped, which stores NULL rather than an empty string.
        if (albumid != null) {
            stmt.bindString(3, albumid);
        }
 
        String volumeid = entity.getVolumeid();
        if (volumeid != null) {
            stmt.bindString(4, volumeid);
        }
 
        String chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindString(5, chapterid);
        }
 
        String uaudioid = entity.getUaudioid();
        if (uaudioid != null) {
            stmt.bindString(6, uaudioid);
        }
        // timestamp and createtime go to indexes 7 and 9, between the strings, following column
        // order.
        stmt.bindLong(7, entity.getTimestamp());
 
        String bibleid = entity.getBibleid();
        if (bibleid != null) {
            stmt.bindString(8, bibleid);
        }
        stmt.bindLong(9, entity.getCreatetime());
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(10, subtitle);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(12, imageId);
        }
 
        String playCounts = entity.getPlayCounts();
        if (playCounts != null) {
            stmt.bindString(13, playCounts);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(14, categoryId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioPlayRecord entity) {
        // This overload does the same binding for a platform SQLiteStatement. The two overloads
        // must stay identical, or rows written through one path will differ from the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String albumid = entity.getAlbumid();
        if (albumid != null) {
            stmt.bindString(3, albumid);
        }
 
        String volumeid = entity.getVolumeid();
        if (volumeid != null) {
            stmt.bindString(4, volumeid);
        }
 
        String chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindString(5, chapterid);
        }
 
        String uaudioid = entity.getUaudioid();
        if (uaudioid != null) {
            stmt.bindString(6, uaudioid);
        }
        stmt.bindLong(7, entity.getTimestamp());
 
        String bibleid = entity.getBibleid();
        if (bibleid != null) {
            stmt.bindString(8, bibleid);
        }
        stmt.bindLong(9, entity.getCreatetime());
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(10, subtitle);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(12, imageId);
        }
 
        String playCounts = entity.getPlayCounts();
        if (playCounts != null) {
            stmt.bindString(13, playCounts);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(14, categoryId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The column at offset + 0 is _id; a null key comes back as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AudioPlayRecord readEntity(Cursor cursor, int offset) {
        // offset is the cursor column of this entity's first field, 0 for a plain query on this
        // table. Columns 1, 6 and 8 are read without an isNull check because the table declares
        // them NOT NULL.
        AudioPlayRecord entity = new AudioPlayRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // albumid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // volumeid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uaudioid
            cursor.getLong(offset + 6), // timestamp
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bibleid
            cursor.getLong(offset + 8), // createtime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // subtitle
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // title
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imageId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // playCounts
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // categoryId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AudioPlayRecord entity, int offset) {
        // Refills an existing instance in place, field by field, using the same offsets as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setAlbumid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVolumeid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUaudioid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestamp(cursor.getLong(offset + 6));
        entity.setBibleid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatetime(cursor.getLong(offset + 8));
        entity.setSubtitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImageId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPlayCounts(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCategoryId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AudioPlayRecord entity, long rowId) {
        // Writes the rowid from the insert back into the entity, so a later update or delete by
        // key finds the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AudioPlayRecord entity) {
        // A null entity yields null rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AudioPlayRecord entity) {
        // True whenever id is set, for example after an insert or a load.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on this entity type.
        return true;
    }
    
}
