/*
 * Converts rows of the ContentPackagePublication table to and from ContentPackagePublication
 * objects for greenDAO's AbstractDao. Each row carries a ContentPackageID column, and
 * _queryContentPackage_Publications lists the rows that have a given value there. Booleans are
 * stored as 1 or 0, and only Downloaded may also be NULL. The lookup query is built once on first
 * use and shared behind a lock, and each thread then gets its own copy to fill in. As in the other
 * DAOs, the column order, the Property ordinals, the bind indexes and the cursor offsets must stay
 * aligned.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoSession;
import com.ixtazo.twipe_sdk.old.data.database.model.ContentPackagePublication;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;

/**
 * DAO for table "ContentPackagePublication" (ContentPackagePublication entities).
 */
public class ContentPackagePublicationDao extends AbstractDao<ContentPackagePublication, Long> {

    public static final String TABLENAME = "ContentPackagePublication";

    /**
     * An ordinal is the cursor position from the read offset, and the bind index is the ordinal
     * plus one: LastPage is ordinal 16, is read at offset + 16 and is bound at 17.
     */
    public static class Properties {
        public final static Property PublicationID = new Property(0, long.class, "PublicationID", true, "PublicationID");
        public final static Property PublicationName = new Property(1, String.class, "PublicationName", false, "PublicationName");
        public final static Property PublicationThumbnail = new Property(2, int.class, "PublicationThumbnail", false, "PublicationThumbnail");
        public final static Property PublicationPosition = new Property(3, int.class, "PublicationPosition", false, "PublicationPosition");
        public final static Property PublicationType = new Property(4, String.class, "PublicationType", false, "PublicationType");
        public final static Property PublicationTitleFormat = new Property(5, String.class, "PublicationTitleFormat", false, "PublicationTitleFormat");
        public final static Property TextAvailable = new Property(6, boolean.class, "TextAvailable", false, "TextAvailable");
        public final static Property ImagesAvailable = new Property(7, boolean.class, "ImagesAvailable", false, "ImagesAvailable");
        public final static Property Optional = new Property(8, boolean.class, "Optional", false, "Optional");
        public final static Property NumberOfPages = new Property(9, int.class, "NumberOfPages", false, "NumberOfPages");
        public final static Property Timestamp = new Property(10, String.class, "Timestamp", false, "Timestamp");
        public final static Property Downloaded = new Property(11, Boolean.class, "Downloaded", false, "Downloaded");
        public final static Property Read = new Property(12, boolean.class, "Read", false, "Read");
        public final static Property PublicationDate = new Property(13, String.class, "PublicationDate", false, "PublicationDate");
        public final static Property ShelfDate = new Property(14, String.class, "ShelfDate", false, "ShelfDate");
        public final static Property ContentPackageID = new Property(15, long.class, "ContentPackageID", false, "ContentPackageID");
        public final static Property LastPage = new Property(16, int.class, "LastPage", false, "LastPage");
    }

    /**
     * Only the two-argument constructor sets this field, so with the one-argument constructor
     * attachEntity gives entities a null session.
     */
    private DaoSession daoSession;

    /**
     * This holds the query template, built on the first lookup and reused afterwards, so the SQL
     * is built only once per DAO.
     */
    private Query<ContentPackagePublication> queryContentPackage_PublicationsQuery;

    public ContentPackagePublicationDao(DaoConfig config) {
        super(config);
    }

    public ContentPackagePublicationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // TextAvailable, ImagesAvailable, Optional and Read are NOT NULL integers holding 1 or 0,
        // while Downloaded is the only boolean column that may be NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ContentPackagePublication\" (" +
                "\"PublicationID\" INTEGER PRIMARY KEY NOT NULL," +
                "\"PublicationName\" TEXT," +
                "\"PublicationThumbnail\" INTEGER NOT NULL," +
                "\"PublicationPosition\" INTEGER NOT NULL," +
                "\"PublicationType\" TEXT," +
                "\"PublicationTitleFormat\" TEXT," +
                "\"TextAvailable\" INTEGER NOT NULL," +
                "\"ImagesAvailable\" INTEGER NOT NULL," +
                "\"Optional\" INTEGER NOT NULL," +
                "\"NumberOfPages\" INTEGER NOT NULL," +
                "\"Timestamp\" TEXT," +
                "\"Downloaded\" INTEGER," +
                "\"Read\" INTEGER NOT NULL," +
                "\"PublicationDate\" TEXT," +
                "\"ShelfDate\" TEXT," +
                "\"ContentPackageID\" INTEGER NOT NULL," +
                "\"LastPage\" INTEGER NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ContentPackagePublication\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContentPackagePublication entity) {
        // The statement is reused between entities, so clearing is needed for each skipped
        // nullable field to be stored as NULL rather than the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPublicationID());
        String publicationName = entity.getPublicationName();
        if (publicationName != null) {
            stmt.bindString(2, publicationName);
        }
        stmt.bindLong(3, entity.getPublicationThumbnail());
        stmt.bindLong(4, entity.getPublicationPosition());
        String publicationType = entity.getPublicationType();
        if (publicationType != null) {
            stmt.bindString(5, publicationType);
        }
        String publicationTitleFormat = entity.getPublicationTitleFormat();
        if (publicationTitleFormat != null) {
            stmt.bindString(6, publicationTitleFormat);
        }
        // The primitive booleans always bind 1 or 0, which fits their NOT NULL columns.
        stmt.bindLong(7, entity.getTextAvailable() ? 1L : 0L);
        stmt.bindLong(8, entity.getImagesAvailable() ? 1L : 0L);
        stmt.bindLong(9, entity.getOptional() ? 1L : 0L);
        stmt.bindLong(10, entity.getNumberOfPages());
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(11, timestamp);
        }
        Boolean downloaded = entity.getDownloaded();
        if (downloaded != null) {
            // Downloaded keeps three states: true is stored as 1, false as 0, and null leaves the
            // column NULL.
            stmt.bindLong(12, downloaded ? 1L : 0L);
        }
        stmt.bindLong(13, entity.getRead() ? 1L : 0L);
        String publicationDate = entity.getPublicationDate();
        if (publicationDate != null) {
            stmt.bindString(14, publicationDate);
        }
        String shelfDate = entity.getShelfDate();
        if (shelfDate != null) {
            stmt.bindString(15, shelfDate);
        }
        // This value links the row to a content package, and it is the column that
        // _queryContentPackage_Publications filters on.
        stmt.bindLong(16, entity.getContentPackageID());
        stmt.bindLong(17, entity.getLastPage());
    }

    @Override
    protected void attachEntity(ContentPackagePublication entity) {
        super.attachEntity(entity);
        // The base behaviour runs first, and then the entity is given this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // No null check is made because PublicationID is a NOT NULL primary key that maps to a
        // primitive long.
        return cursor.getLong(offset);
    }

    @Override
    protected ContentPackagePublication readEntity(Cursor cursor, int offset) {
        ContentPackagePublication entity = new ContentPackagePublication();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ContentPackagePublication entity, int offset) {
        entity.setPublicationID(cursor.getLong(offset));
        entity.setPublicationName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPublicationThumbnail(cursor.getInt(offset + 2));
        entity.setPublicationPosition(cursor.getInt(offset + 3));
        entity.setPublicationType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPublicationTitleFormat(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value reads as true: a stored 2 gives true, and only 0 gives false.
        entity.setTextAvailable(cursor.getShort(offset + 6) != 0);
        entity.setImagesAvailable(cursor.getShort(offset + 7) != 0);
        entity.setOptional(cursor.getShort(offset + 8) != 0);
        entity.setNumberOfPages(cursor.getInt(offset + 9));
        entity.setTimestamp(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Unlike the other flags, Downloaded checks for NULL first, so a missing value comes back
        // as null instead of false.
        entity.setDownloaded(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setRead(cursor.getShort(offset + 12) != 0);
        entity.setPublicationDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setShelfDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setContentPackageID(cursor.getLong(offset + 15));
        entity.setLastPage(cursor.getInt(offset + 16));
    }

    @Override
    protected Long updateKeyAfterInsert(ContentPackagePublication entity, long rowId) {
        // Copies the inserted row id into PublicationID, so the entity and the row agree on the
        // key.
        entity.setPublicationID(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ContentPackagePublication entity) {
        return entity != null ? entity.getPublicationID() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Rows whose ContentPackageID is the given key, in a new list. */
    public List<ContentPackagePublication> _queryContentPackage_Publications(long contentPackageID) {
        // The lock makes concurrent first calls build the template only once, so every caller
        // shares one template.
        synchronized (this) {
            if (queryContentPackage_PublicationsQuery == null) {
                // The eq(null) creates a parameter slot at index 0 as a placeholder, and each call
                // fills that slot later with setParameter.
                queryContentPackage_PublicationsQuery = queryBuilder().where(Properties.ContentPackageID.eq(null)).build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting the
        // parameter here cannot change a lookup that another thread is running.
        Query<ContentPackagePublication> query = queryContentPackage_PublicationsQuery.forCurrentThread();
        query.setParameter(0, contentPackageID);
        // A key that matches no rows gives an empty list.
        return query.list();
    }
}
