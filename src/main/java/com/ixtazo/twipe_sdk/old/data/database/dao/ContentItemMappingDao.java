/*
 * Converts rows of the ContentItemMapping table, which has four integer columns, to and from
 * ContentItemMapping objects for greenDAO's AbstractDao. The base class calls bindValues when
 * writing and calls readKey and readEntity when reading. createTable and dropTable manage the
 * schema. The column order in the CREATE statement, the Property ordinals and the bind and cursor
 * positions must stay in step. The key is a nullable Long, so a new row can have its id assigned
 * by SQLite.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoSession;
import com.ixtazo.twipe_sdk.old.data.database.model.ContentItemMapping;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ContentItemMapping" (ContentItemMapping entities).
 */
public class ContentItemMappingDao extends AbstractDao<ContentItemMapping, Long> {

    public static final String TABLENAME = "ContentItemMapping";

    /**
     * Each ordinal is the 0-based cursor position counted from the read offset, and the bind
     * position is that ordinal plus one: ContentItemID has ordinal 3, is read at offset + 3 and is
     * bound at index 4.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property PublicationPageContentItemID = new Property(1, long.class, "PublicationPageContentItemID", false, "PublicationPageContentItemID");
        public final static Property PublicationID = new Property(2, long.class, "PublicationID", false, "PublicationID");
        public final static Property ContentItemID = new Property(3, long.class, "ContentItemID", false, "ContentItemID");
    }

    public ContentItemMappingDao(DaoConfig config) {
        super(config);
    }

    public ContentItemMappingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // "id INTEGER PRIMARY KEY" makes the column an alias of SQLite's rowid, so inserting NULL
        // there stores a newly assigned row id.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ContentItemMapping\" (" +
                "\"id\" INTEGER PRIMARY KEY," +
                "\"PublicationPageContentItemID\" INTEGER NOT NULL," +
                "\"PublicationID\" INTEGER NOT NULL," +
                "\"ContentItemID\" INTEGER NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ContentItemMapping\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContentItemMapping entity) {
        // The statement is reused across entities, so without this a null id would keep the
        // previous entity's id instead of going in as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPublicationPageContentItemID());
        stmt.bindLong(3, entity.getPublicationID());
        stmt.bindLong(4, entity.getContentItemID());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The null check matches the nullable Long key, so a NULL id comes back as null rather
        // than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected ContentItemMapping readEntity(Cursor cursor, int offset) {
        ContentItemMapping entity = new ContentItemMapping();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ContentItemMapping entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPublicationPageContentItemID(cursor.getLong(offset + 1));
        entity.setPublicationID(cursor.getLong(offset + 2));
        entity.setContentItemID(cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(ContentItemMapping entity, long rowId) {
        // Copies the row id that SQLite assigned back into the entity, so an entity inserted with
        // a null id holds its real key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ContentItemMapping entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
