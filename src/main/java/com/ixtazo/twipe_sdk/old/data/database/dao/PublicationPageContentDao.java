/*
 * Converts rows of the PublicationPageContent table to and from PublicationPageContent objects for
 * greenDAO's AbstractDao. bindValues writes the nine columns, and readKey and readEntity read them
 * back. The four geometry columns are nullable integers. The _queryPublicationPage_Pagecontent
 * method lists the rows that have a given PublicationPageID, using a query template that is built
 * once and then copied per thread. The column order, the Property ordinals, the bind indexes and
 * the cursor offsets must change together.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoSession;
import com.ixtazo.twipe_sdk.old.data.database.model.PublicationPageContent;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;

/**
 * DAO for table "PublicationPageContent" (PublicationPageContent entities).
 */
public class PublicationPageContentDao extends AbstractDao<PublicationPageContent, Long> {

    public static final String TABLENAME = "PublicationPageContent";

    /**
     * An ordinal is the cursor position from the read offset, and the bind index is the ordinal
     * plus one: PublicationPageID is ordinal 8, is read at offset + 8 and is bound at 9.
     */
    public static class Properties {
        public final static Property PublicationPageContentID = new Property(0, long.class, "PublicationPageContentID", true, "PublicationPageContentID");
        public final static Property ContentID = new Property(1, int.class, "ContentID", false, "ContentID");
        public final static Property Order = new Property(2, int.class, "Order", false, "Order");
        public final static Property PublicationID = new Property(3, int.class, "PublicationID", false, "PublicationID");
        public final static Property StartX = new Property(4, Integer.class, "StartX", false, "StartX");
        public final static Property StartY = new Property(5, Integer.class, "StartY", false, "StartY");
        public final static Property Width = new Property(6, Integer.class, "Width", false, "Width");
        public final static Property Height = new Property(7, Integer.class, "Height", false, "Height");
        public final static Property PublicationPageID = new Property(8, long.class, "PublicationPageID", false, "PublicationPageID");
    }

    /**
     * This holds the lookup template, created on the first call to
     * _queryPublicationPage_Pagecontent and reused after that.
     */
    private Query<PublicationPageContent> queryPublicationPage_PagecontentQuery;

    public PublicationPageContentDao(DaoConfig config) {
        super(config);
    }

    public PublicationPageContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Every identifier is double-quoted, which the "Order" column needs because ORDER is an
        // SQL keyword and would not parse unquoted.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PublicationPageContent\" (" +
                "\"PublicationPageContentID\" INTEGER PRIMARY KEY NOT NULL," +
                "\"ContentID\" INTEGER NOT NULL," +
                "\"Order\" INTEGER NOT NULL," +
                "\"PublicationID\" INTEGER NOT NULL," +
                "\"StartX\" INTEGER," +
                "\"StartY\" INTEGER," +
                "\"Width\" INTEGER," +
                "\"Height\" INTEGER," +
                "\"PublicationPageID\" INTEGER NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PublicationPageContent\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PublicationPageContent entity) {
        // Clearing lets any of the four null geometry values go in as NULL, instead of reusing the
        // value bound for the previous entity.
        stmt.clearBindings();
        // The primitive key is always bound, so the stored id is whatever the entity holds and is
        // never assigned by SQLite.
        stmt.bindLong(1, entity.getPublicationPageContentID());
        stmt.bindLong(2, entity.getContentID());
        stmt.bindLong(3, entity.getOrder());
        stmt.bindLong(4, entity.getPublicationID());
        // StartX, StartY, Width and Height are each bound only when they are non-null, so each one
        // may be missing on its own.
        Integer startX = entity.getStartX();
        if (startX != null) {
            stmt.bindLong(5, startX);
        }
        Integer startY = entity.getStartY();
        if (startY != null) {
            stmt.bindLong(6, startY);
        }
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(7, width);
        }
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(8, height);
        }
        stmt.bindLong(9, entity.getPublicationPageID());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // No null check is made because the key column is NOT NULL and maps to a primitive long.
        return cursor.getLong(offset);
    }

    @Override
    protected PublicationPageContent readEntity(Cursor cursor, int offset) {
        PublicationPageContent entity = new PublicationPageContent();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, PublicationPageContent entity, int offset) {
        entity.setPublicationPageContentID(cursor.getLong(offset));
        entity.setContentID(cursor.getInt(offset + 1));
        entity.setOrder(cursor.getInt(offset + 2));
        entity.setPublicationID(cursor.getInt(offset + 3));
        // A NULL geometry column comes back as null rather than 0, so a missing value stays
        // separate from a real zero.
        entity.setStartX(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStartY(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setWidth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHeight(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPublicationPageID(cursor.getLong(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(PublicationPageContent entity, long rowId) {
        // Writes the inserted row id into the entity's key field.
        entity.setPublicationPageContentID(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(PublicationPageContent entity) {
        return entity != null ? entity.getPublicationPageContentID() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Rows whose PublicationPageID is the given key, in a new list. */
    public List<PublicationPageContent> _queryPublicationPage_Pagecontent(long publicationPageID) {
        // The lock makes concurrent first calls build the shared template only once.
        synchronized (this) {
            if (queryPublicationPage_PagecontentQuery == null) {
                // The eq(null) reserves parameter slot 0, which each call fills with the requested
                // page id.
                queryPublicationPage_PagecontentQuery = queryBuilder().where(Properties.PublicationPageID.eq(null)).build();
            }
        }
        // Each thread gets its own query instance, so parameters set here do not affect lookups
        // that other threads are running.
        Query<PublicationPageContent> query = queryPublicationPage_PagecontentQuery.forCurrentThread();
        query.setParameter(0, publicationPageID);
        // A page id that matches no rows gives an empty list.
        return query.list();
    }
}
