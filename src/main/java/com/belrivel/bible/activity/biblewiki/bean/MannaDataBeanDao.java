/*
 * Maps MannaDataBean to the MANNA_DATA_BEAN SQLite table for greenDAO, keyed by the text grainId.
 * createTable and dropTable manage the schema. The two bindValues methods copy an entity's nine
 * fields into insert or update statements, and readEntity and readKey copy a cursor row back.
 * These methods share column positions: Properties ordinal n is SQL parameter n+1 and cursor
 * column offset+n, so reordering any one of them means changing all the others.
 */
package com.belrivel.bible.activity.biblewiki.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrivel.bible.database.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;


public class MannaDataBeanDao extends AbstractDao<MannaDataBean, String> {

    public static final String TABLENAME = "MANNA_DATA_BEAN";

    /**
     * Property metadata used to build queries; the boolean marks GrainId as the primary key and
     * the last argument is the column name.
     */
    public static class Properties {
        public final static Property GrainId = new Property(0, String.class, "grainId", true, "GRAIN_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property ReleaseTime = new Property(3, String.class, "releaseTime", false, "RELEASE_TIME");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property PraiseNumber = new Property(5, String.class, "praiseNumber", false, "PRAISE_NUMBER");
        public final static Property CollectionNumber = new Property(6, String.class, "collectionNumber", false, "COLLECTION_NUMBER");
        public final static Property ReadNumber = new Property(7, String.class, "readNumber", false, "READ_NUMBER");
        public final static Property CollectionStatus = new Property(8, int.class, "collectionStatus", false, "COLLECTION_STATUS");
    }


    public MannaDataBeanDao(DaoConfig config) {
        super(config);
    }

    public MannaDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement does nothing when the table already exists; with false
     * it fails in that case. GRAIN_ID is TEXT PRIMARY KEY NOT NULL, so every row needs a non-null
     * id, and COLLECTION_STATUS is NOT NULL because its field is a primitive.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MANNA_DATA_BEAN\" (" +
                "\"GRAIN_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"TITLE\" TEXT," +
                "\"AUTHOR\" TEXT," +
                "\"RELEASE_TIME\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"PRAISE_NUMBER\" TEXT," +
                "\"COLLECTION_NUMBER\" TEXT," +
                "\"READ_NUMBER\" TEXT," +
                "\"COLLECTION_STATUS\" INTEGER NOT NULL );");
    }

    /**
     * With ifExists false, dropping a table that does not exist makes SQLite report an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MANNA_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MannaDataBean entity) {
        // The statement is reused, and a null field below is skipped rather than bound. Clearing
        // first makes that parameter read as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        String grainId = entity.getGrainId();
        // Parameter indexes are 1-based, so ordinal 0 binds to index 1. A null grainId stays NULL,
        // and the insert then fails the NOT NULL key.
        if (grainId != null) {
            stmt.bindString(1, grainId);
        }

        // getTitle trims the title before it is bound, so "A——B" is saved as "B".
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String releaseTime = entity.getReleaseTime();
        if (releaseTime != null) {
            stmt.bindString(4, releaseTime);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String praiseNumber = entity.getPraiseNumber();
        if (praiseNumber != null) {
            stmt.bindString(6, praiseNumber);
        }

        String collectionNumber = entity.getCollectionNumber();
        if (collectionNumber != null) {
            stmt.bindString(7, collectionNumber);
        }

        String readNumber = entity.getReadNumber();
        if (readNumber != null) {
            stmt.bindString(8, readNumber);
        }
        // Bound without a null check because the value is a primitive int, widened to long.
        stmt.bindLong(9, entity.getCollectionStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MannaDataBean entity) {
        stmt.clearBindings();

        String grainId = entity.getGrainId();
        if (grainId != null) {
            stmt.bindString(1, grainId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String releaseTime = entity.getReleaseTime();
        if (releaseTime != null) {
            stmt.bindString(4, releaseTime);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String praiseNumber = entity.getPraiseNumber();
        if (praiseNumber != null) {
            stmt.bindString(6, praiseNumber);
        }

        String collectionNumber = entity.getCollectionNumber();
        if (collectionNumber != null) {
            stmt.bindString(7, collectionNumber);
        }

        String readNumber = entity.getReadNumber();
        if (readNumber != null) {
            stmt.bindString(8, readNumber);
        }
        stmt.bindLong(9, entity.getCollectionStatus());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MannaDataBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from nine consecutive columns starting at offset. NULL text columns
        // become null, and column offset+8 is read with getInt.
        MannaDataBean entity = new MannaDataBean(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getInt(offset + 8)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MannaDataBean entity, int offset) {
        // Refills an existing entity in place through its setters, using the same column order as
        // the constructor form.
        entity.setGrainId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReleaseTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPraiseNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCollectionNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReadNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCollectionStatus(cursor.getInt(offset + 8));
    }

    @Override
    protected final String updateKeyAfterInsert(MannaDataBean entity, long rowId) {
        // Returns the existing grainId and ignores the SQLite rowId, because the key is a text
        // column rather than the row number.
        return entity.getGrainId();
    }

    @Override
    public String getKey(MannaDataBean entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getGrainId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MannaDataBean entity) {
        // Unlike getKey, this dereferences the entity without a null check; it returns true
        // whenever grainId has been set.
        return entity.getGrainId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on these entities.
        return true;
    }


}
