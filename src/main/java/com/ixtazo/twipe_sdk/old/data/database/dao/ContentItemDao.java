/*
 * Maps ContentItem entities to and from the SQLite table ContentItem through greenDAO's
 * AbstractDao. One sequence of thirteen columns, the ContentItemId key first, eleven TEXT columns,
 * then ContentID last, is shared by the Properties ordinals, createTable, the 1-based binds and
 * the cursor offsets, so a column change must be made in all four. ContentID is the only nullable
 * numeric column, and createTable declares no foreign key or index on it.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoSession;
import com.ixtazo.twipe_sdk.old.data.database.model.ContentItem;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ContentItem" (ContentItem entities).
 */
public class ContentItemDao extends AbstractDao<ContentItem, Long> {

    /**
     * Must match the quoted table name written in createTable and dropTable.
     */
    public static final String TABLENAME = "ContentItem";

    /**
     * Property metadata for query conditions; ordinal n here corresponds to bind index n + 1 and
     * cursor column offset + n.
     */
    public static class Properties {
        /**
         * Ordinal 0, the primary key, declared as primitive long so it always has a value to bind.
         */
        public final static Property ContentItemId = new Property(0, long.class, "ContentItemId", true, "ContentItemId");
        /**
         * The first of eleven String properties, ordinals 1 to 11, each stored as a TEXT column.
         */
        public final static Property ContentType = new Property(1, String.class, "ContentType", false, "ContentType");
        public final static Property SuperTitle = new Property(2, String.class, "SuperTitle", false, "SuperTitle");
        public final static Property Title = new Property(3, String.class, "Title", false, "Title");
        public final static Property SubTitle = new Property(4, String.class, "SubTitle", false, "SubTitle");
        public final static Property ShortText = new Property(5, String.class, "ShortText", false, "ShortText");
        public final static Property IntroText = new Property(6, String.class, "IntroText", false, "IntroText");
        public final static Property HtmlText = new Property(7, String.class, "HtmlText", false, "HtmlText");
        public final static Property Author = new Property(8, String.class, "Author", false, "Author");
        public final static Property ContentItemUrl = new Property(9, String.class, "ContentItemUrl", false, "ContentItemUrl");
        public final static Property Byline = new Property(10, String.class, "Byline", false, "Byline");
        public final static Property ExternalContentItemReference = new Property(11, String.class, "ExternalContentItemReference", false, "ExternalContentItemReference");
        /**
         * Ordinal 12, a boxed Long, so unlike the key it can be null and is stored as NULL then.
         */
        public final static Property ContentID = new Property(12, Long.class, "ContentID", false, "ContentID");
    }

    public ContentItemDao(DaoConfig config) {
        super(config);
    }

    public ContentItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The ifNotExists flag decides whether IF NOT EXISTS is written; without it, calling this on
     * an existing table makes execSQL throw.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Columns appear in ordinal order: the key as INTEGER PRIMARY KEY NOT NULL, eleven TEXT
        // columns, and ContentID as a nullable INTEGER.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ContentItem\" (" +
                "\"ContentItemId\" INTEGER PRIMARY KEY NOT NULL," +
                "\"ContentType\" TEXT," +
                "\"SuperTitle\" TEXT," +
                "\"Title\" TEXT," +
                "\"SubTitle\" TEXT," +
                "\"ShortText\" TEXT," +
                "\"IntroText\" TEXT," +
                "\"HtmlText\" TEXT," +
                "\"Author\" TEXT," +
                "\"ContentItemUrl\" TEXT," +
                "\"Byline\" TEXT," +
                "\"ExternalContentItemReference\" TEXT," +
                "\"ContentID\" INTEGER);");
    }

    /**
     * With ifExists false, execSQL throws when the table does not exist.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ContentItem\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContentItem entity) {
        // Without clearing, a null field would keep whatever an earlier entity bound at that
        // index; after clearing, an unbound index is NULL.
        stmt.clearBindings();
        // The key takes index 1 and is bound without a check, being a primitive long.
        stmt.bindLong(1, entity.getContentItemId());
        String contentType = entity.getContentType();
        // Nullable strings are bound only when present, since bindString rejects null; an absent
        // one stays NULL.
        if (contentType != null) {
            stmt.bindString(2, contentType);
        }
        String superTitle = entity.getSuperTitle();
        if (superTitle != null) {
            stmt.bindString(3, superTitle);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(5, subTitle);
        }
        String shortText = entity.getShortText();
        if (shortText != null) {
            stmt.bindString(6, shortText);
        }
        String introText = entity.getIntroText();
        if (introText != null) {
            stmt.bindString(7, introText);
        }
        String htmlText = entity.getHtmlText();
        if (htmlText != null) {
            stmt.bindString(8, htmlText);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(9, author);
        }
        String contentItemUrl = entity.getContentItemUrl();
        if (contentItemUrl != null) {
            stmt.bindString(10, contentItemUrl);
        }
        String byline = entity.getByline();
        if (byline != null) {
            stmt.bindString(11, byline);
        }
        String externalContentItemReference = entity.getExternalContentItemReference();
        if (externalContentItemReference != null) {
            stmt.bindString(12, externalContentItemReference);
        }
        Long contentID = entity.getContentID();
        // The Long unboxes into bindLong at index 13, the last parameter, only when ContentID is
        // set.
        if (contentID != null) {
            stmt.bindLong(13, contentID);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first selected column at the given offset.
        return cursor.getLong(offset);
    }

    @Override
    protected ContentItem readEntity(Cursor cursor, int offset) {
        ContentItem entity = new ContentItem();
        // Shares the filling overload, so loading a new entity and refreshing one in place use a
        // single mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ContentItem entity, int offset) {
        // NOT NULL key column, read directly without an isNull test.
        entity.setContentItemId(cursor.getLong(offset));
        // Each nullable column is tested with isNull first so that a NULL comes back as null;
        // offset + 1 here is ordinal 1, ContentType.
        entity.setContentType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSuperTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShortText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntroText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHtmlText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuthor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContentItemUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setByline(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExternalContentItemReference(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // getLong cannot report NULL, so the isNull test keeps an absent ContentID null instead of
        // a number.
        entity.setContentID(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(ContentItem entity, long rowId) {
        // SQLite's row id is the INTEGER PRIMARY KEY value, so the inserted row id becomes the
        // entity's key.
        entity.setContentItemId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ContentItem entity) {
        // A null entity yields a null key; otherwise the primitive key is boxed into a Long.
        return entity != null ? entity.getContentItemId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Reports to AbstractDao that ContentItem entities may be updated in place.
        return true;
    }
}
