/*
 * Maps PublicationPageContentItem rows, a long key plus the long PublicationPageID of the page
 * they belong to, to and from entities for greenDAO's AbstractDao. The static methods issue the
 * table's DDL. bindValues writes an entity into a compiled statement, and readEntity reads it back
 * from a cursor at a column offset; both follow the ordinals in Properties. The query method lists
 * one page's rows through a cached query that is built on first use.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoSession;
import com.ixtazo.twipe_sdk.old.data.database.model.PublicationPageContentItem;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;

/**
 * DAO for table "PublicationPageContentItem" (PublicationPageContentItem entities).
 */
public class PublicationPageContentItemDao extends AbstractDao<PublicationPageContentItem, Long> {

    public static final String TABLENAME = "PublicationPageContentItem";

    /**
     * Ordinals must match the bind positions minus one and the cursor offsets used below; ordinal
     * 0 is the primary key.
     */
    public static class Properties {
        public final static Property PublicationPageContentItemID = new Property(0, long.class, "PublicationPageContentItemID", true, "PublicationPageContentItemID");
        public final static Property PublicationPageID = new Property(1, long.class, "PublicationPageID", false, "PublicationPageID");
    }

    /**
     * Built once on first use and shared; each call works on a per-thread copy.
     */
    private Query<PublicationPageContentItem> queryPublicationPage_PageContentItemsQuery;

    public PublicationPageContentItemDao(DaoConfig config) {
        super(config);
    }

    public PublicationPageContentItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS, so running it on an
        // existing table does nothing instead of failing.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PublicationPageContentItem\" (" +
                "\"PublicationPageContentItemID\" INTEGER PRIMARY KEY NOT NULL," +
                "\"PublicationPageID\" INTEGER NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PublicationPageContentItem\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PublicationPageContentItem entity) {
        // Compiled statements are reused, so old bindings are cleared before both columns are
        // bound at positions 1 and 2.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPublicationPageContentItemID());
        stmt.bindLong(2, entity.getPublicationPageID());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    @Override
    protected PublicationPageContentItem readEntity(Cursor cursor, int offset) {
        PublicationPageContentItem entity = new PublicationPageContentItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, PublicationPageContentItem entity, int offset) {
        entity.setPublicationPageContentItemID(cursor.getLong(offset));
        entity.setPublicationPageID(cursor.getLong(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(PublicationPageContentItem entity, long rowId) {
        // The key column is INTEGER PRIMARY KEY, which SQLite makes the rowid, so the rowid of an
        // insert is the new ID: an insert returning 42 sets the entity's ID to 42.
        entity.setPublicationPageContentItemID(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(PublicationPageContentItem entity) {
        // A null entity yields a null key; any other entity yields its long ID, boxed.
        return entity != null ? entity.getPublicationPageContentItemID() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Rows whose PublicationPageID is the given key, in a new list. */
    public List<PublicationPageContentItem> _queryPublicationPage_PageContentItems(long publicationPageID) {
        // The lock guards only the one-time build. The null in eq(null) is a placeholder that
        // setParameter(0, ...) fills on the per-thread copy for each call.
        synchronized (this) {
            if (queryPublicationPage_PageContentItemsQuery == null) {
                queryPublicationPage_PageContentItemsQuery = queryBuilder().where(Properties.PublicationPageID.eq(null)).build();
            }
        }
        Query<PublicationPageContentItem> query = queryPublicationPage_PageContentItemsQuery.forCurrentThread();
        query.setParameter(0, publicationPageID);
        return query.list();
    }
}
