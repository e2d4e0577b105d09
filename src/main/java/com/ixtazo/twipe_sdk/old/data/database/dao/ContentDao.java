/*
 * Maps Content entities, whose only column is the ContentID key, to and from the SQLite table
 * Content through greenDAO. Because the key is the sole column, bindValues, readKey and readEntity
 * each handle one value: parameter index 1, cursor column at offset.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoSession;
import com.ixtazo.twipe_sdk.old.data.database.model.Content;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "Content" (Content entities).
 */
public class ContentDao extends AbstractDao<Content, Long> {

    public static final String TABLENAME = "Content";

    public static class Properties {
        public final static Property ContentID = new Property(0, long.class, "ContentID", true, "ContentID");
    }

    public ContentDao(DaoConfig config) {
        super(config);
    }

    public ContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise an existing table makes
        // execSQL throw.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"Content\" (" +
                "\"ContentID\" INTEGER PRIMARY KEY NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Content\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Content entity) {
        stmt.clearBindings();
        // The only parameter is the key at index 1, a primitive long, so no null check is needed.
        stmt.bindLong(1, entity.getContentID());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    @Override
    protected Content readEntity(Cursor cursor, int offset) {
        Content entity = new Content();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Content entity, int offset) {
        // readKey and this method read the same cursor column, since the key is the whole row.
        entity.setContentID(cursor.getLong(offset));
    }

    @Override
    protected Long updateKeyAfterInsert(Content entity, long rowId) {
        // For an INTEGER PRIMARY KEY the SQLite row id equals the key, so the row id from the
        // insert is stored back on the entity.
        entity.setContentID(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Content entity) {
        return entity != null ? entity.getContentID() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
