/*
 * Maps DownloadedAlbumMediaEntity to the DOWNLOADED_ALBUM_MEDIA_ENTITY table for greenDAO, with a
 * caller-supplied text key instead of a generated row id. It creates and drops the table, binds
 * the eleven stored fields into prepared statements by position, and rebuilds or refills entities
 * from cursor columns. The Properties ordinals, the CREATE TABLE column order, the bind positions
 * (ordinal plus one) and the cursor offsets all describe one layout and must change together. The
 * entity's selection flag appears in none of them.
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
 * DAO for table "DOWNLOADED_ALBUM_MEDIA_ENTITY".
 * Keyed by the track id.
 */
public class DownloadedAlbumMediaEntityDao extends AbstractDao<DownloadedAlbumMediaEntity, String> {

    public static final String TABLENAME = "DOWNLOADED_ALBUM_MEDIA_ENTITY";

    /**
     * Properties of entity DownloadedAlbumMediaEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes ID the key, so loads, updates and deletes by key match on this text
         * column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property AlbumId = new Property(1, String.class, "albumId", false, "ALBUM_ID");
        public final static Property AlbumName = new Property(2, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property AvatarId = new Property(3, String.class, "avatarId", false, "AVATAR_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        /**
         * int properties map to NOT NULL INTEGER columns and are read with getInt, so they never
         * come back null.
         */
        public final static Property PlayCounts = new Property(6, int.class, "playCounts", false, "PLAY_COUNTS");
        public final static Property PlayTime = new Property(7, int.class, "playTime", false, "PLAY_TIME");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
        public final static Property UserId = new Property(9, String.class, "userId", false, "USER_ID");
        public final static Property LocalPath = new Property(10, String.class, "localPath", false, "LOCAL_PATH");
    }


    public DownloadedAlbumMediaEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadedAlbumMediaEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated create into a no-op; without it, a second call throws
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A text primary key still leaves SQLite its hidden rowid, and the NOT NULL on ID makes an
        // insert with a null id fail.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOADED_ALBUM_MEDIA_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"ALBUM_ID\" TEXT," + // 1: albumId
                "\"ALBUM_NAME\" TEXT," + // 2: albumName
                "\"AVATAR_ID\" TEXT," + // 3: avatarId
                "\"NAME\" TEXT," + // 4: name
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"PLAY_COUNTS\" INTEGER NOT NULL ," + // 6: playCounts
                "\"PLAY_TIME\" INTEGER NOT NULL ," + // 7: playTime
                "\"URL\" TEXT," + // 8: url
                "\"USER_ID\" TEXT," + // 9: userId
                "\"LOCAL_PATH\" TEXT);"); // 10: localPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOADED_ALBUM_MEDIA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadedAlbumMediaEntity entity) {
        // Clearing first matters because the statement is reused: a skipped null field must not
        // keep the previous entity's value, and after clearing it binds as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Each position is the ordinal plus one, so id goes to 1 and localPath to 11; a null
            // id leaves position 1 NULL and the insert fails the key's NOT NULL.
            stmt.bindString(1, id);
        }
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(2, albumId);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(3, albumName);
        }
 
        String avatarId = entity.getAvatarId();
        if (avatarId != null) {
            stmt.bindString(4, avatarId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
        // Bound at positions 7 and 8 with no null check, the int widened to long.
        stmt.bindLong(7, entity.getPlayCounts());
        stmt.bindLong(8, entity.getPlayTime());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(11, localPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadedAlbumMediaEntity entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type; both must bind
        // the same positions.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(2, albumId);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(3, albumName);
        }
 
        String avatarId = entity.getAvatarId();
        if (avatarId != null) {
            stmt.bindString(4, avatarId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
        stmt.bindLong(7, entity.getPlayCounts());
        stmt.bindLong(8, entity.getPlayTime());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(11, localPath);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the text key; it is null only if the column is NULL, which the NOT NULL constraint
        // rules out for stored rows.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DownloadedAlbumMediaEntity readEntity(Cursor cursor, int offset) {
        // Offsets follow the constructor's parameter order; with offset 0, url comes from column 8
        // and localPath from column 10. The selection flag is not a column and keeps its default
        // of false.
        DownloadedAlbumMediaEntity entity = new DownloadedAlbumMediaEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // albumId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // albumName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatarId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.getInt(offset + 6), // playCounts
            cursor.getInt(offset + 7), // playTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // localPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DownloadedAlbumMediaEntity entity, int offset) {
        // Overwrites the eleven stored fields in place from the same offsets, leaving isSelected
        // as it was.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAlbumId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlbumName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatarId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlayCounts(cursor.getInt(offset + 6));
        entity.setPlayTime(cursor.getInt(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLocalPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DownloadedAlbumMediaEntity entity, long rowId) {
        // rowId is ignored because the key is the caller's string id, which insert leaves
        // unchanged; the method returns the entity's own id.
        return entity.getId();
    }
    
    @Override
    public String getKey(DownloadedAlbumMediaEntity entity) {
        if(entity != null) {
            // Accepts a null entity and returns null, unlike hasKey.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadedAlbumMediaEntity entity) {
        // True whenever an id string is set, whether or not a row with that id is stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
