/*
 * Maps AudioCollectBean to the SQLite table AUDIO_COLLECT_BEAN through greenDAO's AbstractDao.
 * createTable builds the table and two unique indexes; the two bindValues methods write an entity
 * into statement positions 1 to 11; readKey and both readEntity methods read columns offset+0 to
 * offset+10 back. updateKeyAfterInsert then stores the generated row id in the entity. The
 * ordinals in Properties, the column order in createTable, the bind positions and the cursor
 * offsets must all agree, so adding or moving a column means changing all four together.
 */
package com.belrivel.bible.activity.audio_collect.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrivel.bible.database.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AudioCollectBeanDao extends AbstractDao<AudioCollectBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "AUDIO_COLLECT_BEAN";

    /**
     * Each ordinal is both the cursor column offset and the bind position minus one; for example,
     * Uaudioid has ordinal 5, is read at offset+5 and bound at position 6. Only Id is the primary
     * key, and it maps to the _id column.
     */
    public static class Properties {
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
    }


    public AudioCollectBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form lets the DAO work within a DaoSession; the config-only form has none.
     */
    public AudioCollectBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into the table statement and both index statements, so with
        // ifNotExists true the whole call can run again on an existing schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns match the primitive fields type, timestamp and createtime; the text
        // columns accept NULL because their String fields may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_COLLECT_BEAN\" (" +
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
                "\"TITLE\" TEXT);"); // 10: title
        // 新增唯一索引约束
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_AUDIO_COLLECT_BEAN_ALBUMID_DESC_UAUDIOID_DESC ON \"AUDIO_COLLECT_BEAN\"" +
                " (\"ALBUMID\" DESC,\"UAUDIOID\" DESC);");
        // Together with the preceding index, this rejects a second insert with the same albumid
        // and uaudioid, or with the same bibleid, volumeid and chapterid. SQLite treats NULLs as
        // distinct in unique indexes, so album rows with null Bible ids never collide here, and
        // Bible rows with null album ids never collide in the other index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_AUDIO_COLLECT_BEAN_BIBLEID_DESC_VOLUMEID_DESC_CHAPTERID_DESC ON \"AUDIO_COLLECT_BEAN\"" +
                " (\"BIBLEID\" DESC,\"VOLUMEID\" DESC,\"CHAPTERID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_COLLECT_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioCollectBean entity) {
        // Clearing first matters because a null field is simply skipped. Without it, a skipped
        // parameter could keep a value bound for an earlier entity instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves position 1 as NULL, so SQLite assigns the next AUTOINCREMENT row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields cannot be null, so they are bound without a check.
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
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioCollectBean entity) {
        // Same positions and null handling as the DatabaseStatement overload, applied to Android's
        // SQLiteStatement.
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the start of the entity's columns, giving null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AudioCollectBean readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider cursor row. NOT NULL
        // columns are read directly, and the others map SQL NULL to a Java null.
        AudioCollectBean entity = new AudioCollectBean( //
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
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // title
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AudioCollectBean entity, int offset) {
        // Refreshes an existing object in place, setting every field, including id, from the
        // cursor.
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
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AudioCollectBean entity, long rowId) {
        // Writing the new row id into the entity makes hasKey true, so later updates and deletes
        // can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AudioCollectBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AudioCollectBean entity) {
        // Unlike getKey, this dereferences the entity, so the caller must pass a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO update operations on stored rows of this entity.
        return true;
    }
    
}
