/*
 * Maps PublicationPage rows to and from entities for greenDAO's AbstractDao: ten columns running
 * from the page key and number, through text fields and a nullable download flag, to the owning
 * PublicationID. bindValues and readEntity walk the columns in Properties order, binding position
 * n+1 and reading offset+n for ordinal n. AbstractDao hands the DaoSession held here to each
 * entity it attaches. The query method lists a publication's pages through a cached query that is
 * built on first use.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoSession;
import com.ixtazo.twipe_sdk.old.data.database.model.PublicationPage;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;

/**
 * DAO for table "PublicationPage" (PublicationPage entities).
 */
public class PublicationPageDao extends AbstractDao<PublicationPage, Long> {

    public static final String TABLENAME = "PublicationPage";

    /**
     * Ordinals fix column order: ordinal 9, PublicationID, is bind position 10 and cursor offset +
     * 9.
     */
    public static class Properties {
        public final static Property PublicationPageID = new Property(0, long.class, "PublicationPageID", true, "PublicationPageID");
        public final static Property PageNumber = new Property(1, int.class, "PageNumber", false, "PageNumber");
        public final static Property PageLabel = new Property(2, String.class, "PageLabel", false, "PageLabel");
        public final static Property PagePositionType = new Property(3, String.class, "PagePositionType", false, "PagePositionType");
        public final static Property ExternalPageReference = new Property(4, String.class, "ExternalPageReference", false, "ExternalPageReference");
        public final static Property PageCategory = new Property(5, String.class, "PageCategory", false, "PageCategory");
        public final static Property PDFDownloaded = new Property(6, Boolean.class, "PDFDownloaded", false, "PDFDownloaded");
        public final static Property Template = new Property(7, String.class, "Template", false, "Template");
        public final static Property Timestamp = new Property(8, String.class, "Timestamp", false, "Timestamp");
        public final static Property PublicationID = new Property(9, long.class, "PublicationID", false, "PublicationID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use and shared; callers work on per-thread copies.
     */
    private Query<PublicationPage> queryContentPackagePublication_PagesQuery;

    public PublicationPageDao(DaoConfig config) {
        super(config);
    }

    public PublicationPageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Only PageNumber and the two ID columns are NOT NULL; the seven other columns accept
        // NULL, which matches the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PublicationPage\" (" +
                "\"PublicationPageID\" INTEGER PRIMARY KEY NOT NULL," +
                "\"PageNumber\" INTEGER NOT NULL," +
                "\"PageLabel\" TEXT," +
                "\"PagePositionType\" TEXT," +
                "\"ExternalPageReference\" TEXT," +
                "\"PageCategory\" TEXT," +
                "\"PDFDownloaded\" INTEGER," +
                "\"Template\" TEXT," +
                "\"Timestamp\" TEXT," +
                "\"PublicationID\" INTEGER NOT NULL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PublicationPage\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PublicationPage entity) {
        // The statement is reused, so clearing first is what leaves a skipped null field as NULL
        // rather than the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPublicationPageID());
        stmt.bindLong(2, entity.getPageNumber());
        String pageLabel = entity.getPageLabel();
        if (pageLabel != null) {
            stmt.bindString(3, pageLabel);
        }
        String pagePositionType = entity.getPagePositionType();
        if (pagePositionType != null) {
            stmt.bindString(4, pagePositionType);
        }
        String externalPageReference = entity.getExternalPageReference();
        if (externalPageReference != null) {
            stmt.bindString(5, externalPageReference);
        }
        String pageCategory = entity.getPageCategory();
        if (pageCategory != null) {
            stmt.bindString(6, pageCategory);
        }
        // The Boolean is stored as INTEGER: true binds 1, false binds 0, and null binds nothing,
        // which leaves NULL.
        Boolean pdfDownloaded = entity.getPDFDownloaded();
        if (pdfDownloaded != null) {
            stmt.bindLong(7, pdfDownloaded ? 1L : 0L);
        }
        String template = entity.getTemplate();
        if (template != null) {
            stmt.bindString(8, template);
        }
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(9, timestamp);
        }
        stmt.bindLong(10, entity.getPublicationID());
    }

    @Override
    protected void attachEntity(PublicationPage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset);
    }

    @Override
    protected PublicationPage readEntity(Cursor cursor, int offset) {
        PublicationPage entity = new PublicationPage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, PublicationPage entity, int offset) {
        entity.setPublicationPageID(cursor.getLong(offset));
        entity.setPageNumber(cursor.getInt(offset + 1));
        entity.setPageLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPagePositionType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExternalPageReference(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPageCategory(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value reads as true, so 1 gives true, 0 gives false and NULL gives
        // null.
        entity.setPDFDownloaded(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setTemplate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimestamp(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPublicationID(cursor.getLong(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(PublicationPage entity, long rowId) {
        entity.setPublicationPageID(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(PublicationPage entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getPublicationPageID() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao the entity can be changed in place, which writing the key after an
        // insert requires.
        return true;
    }

    /** Rows whose PublicationID is the given key, in a new list. */
    public List<PublicationPage> _queryContentPackagePublication_Pages(long publicationID) {
        // Only the one-time build is synchronized. The eq(null) placeholder is filled on each call
        // by setParameter(0, publicationID) on the per-thread copy, so 7 lists the pages whose
        // PublicationID is 7.
        synchronized (this) {
            if (queryContentPackagePublication_PagesQuery == null) {
                queryContentPackagePublication_PagesQuery = queryBuilder().where(Properties.PublicationID.eq(null)).build();
            }
        }
        Query<PublicationPage> query = queryContentPackagePublication_PagesQuery.forCurrentThread();
        query.setParameter(0, publicationID);
        return query.list();
    }
}
