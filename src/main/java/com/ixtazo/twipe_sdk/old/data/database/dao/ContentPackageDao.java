/*
 * Converts rows of the ContentPackage table to and from ContentPackage objects for greenDAO's
 * AbstractDao. bindValues writes the 19 columns, and readKey and readEntity read them back. Dates
 * are stored as epoch-millisecond integers and Boolean values as 1 or 0. Nullable object fields
 * are left NULL when they are null. When the DAO is built with a DaoSession, attachEntity hands
 * that session to each entity it manages. The CREATE column order, the Property ordinals, the bind
 * indexes and the cursor offsets must all change together.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoSession;
import com.ixtazo.twipe_sdk.old.data.database.model.ContentPackage;

import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ContentPackage" (ContentPackage entities).
 */
public class ContentPackageDao extends AbstractDao<ContentPackage, Long> {

    public static final String TABLENAME = "ContentPackage";

    /**
     * An ordinal is both the cursor position from the read offset and one less than the bind
     * index: PaymentMethod is ordinal 18, is read at offset + 18 and is bound at 19. Properties
     * with boxed types match nullable columns, and those with primitive types match NOT NULL
     * columns.
     */
    public static class Properties {
        public final static Property ContentPackageID = new Property(0, long.class, "ContentPackageID", true, "ContentPackageID");
        public final static Property ContentPackageName = new Property(1, String.class, "ContentPackageName", false, "ContentPackageName");
        public final static Property ContentPackageFormat = new Property(2, String.class, "ContentPackageFormat", false, "ContentPackageFormat");
        public final static Property PublicationTitleID = new Property(3, Integer.class, "PublicationTitleID", false, "PublicationTitleID");
        public final static Property ContentPackagePublicationDate = new Property(4, Date.class, "ContentPackagePublicationDate", false, "ContentPackagePublicationDate");
        public final static Property ContentPackageExpirationDate = new Property(5, Date.class, "ContentPackageExpirationDate", false, "ContentPackageExpirationDate");
        public final static Property ContentPackageiTunesID = new Property(6, String.class, "ContentPackageiTunesID", false, "ContentPackageiTunesID");
        public final static Property ContentPackagePrice = new Property(7, String.class, "ContentPackagePrice", false, "ContentPackagePrice");
        public final static Property ThumbnailPublicationPageID = new Property(8, int.class, "ThumbnailPublicationPageID", false, "ThumbnailPublicationPageID");
        public final static Property ThumbnailSupplementPublicationPageID = new Property(9, int.class, "ThumbnailSupplementPublicationPageID", false, "ThumbnailSupplementPublicationPageID");
        public final static Property ContentPackageDownloaded = new Property(10, Boolean.class, "ContentPackageDownloaded", false, "ContentPackageDownloaded");
        public final static Property DownloadToken = new Property(11, String.class, "DownloadToken", false, "DownloadToken");
        public final static Property ContentPackageStatus = new Property(12, String.class, "ContentPackageStatus", false, "ContentPackageStatus");
        public final static Property Quality = new Property(13, String.class, "Quality", false, "Quality");
        public final static Property ContentPackageDownloadDate = new Property(14, Date.class, "ContentPackageDownloadDate", false, "ContentPackageDownloadDate");
        public final static Property UpdateTime = new Property(15, String.class, "UpdateTime", false, "UpdateTime");
        public final static Property State = new Property(16, String.class, "State", false, "State");
        public final static Property OrderID = new Property(17, int.class, "OrderID", false, "OrderID");
        public final static Property PaymentMethod = new Property(18, String.class, "PaymentMethod", false, "PaymentMethod");
    }

    /**
     * Only the two-argument constructor sets this field, so a DAO built with the one-argument
     * constructor passes null to entities in attachEntity.
     */
    private DaoSession daoSession;

    public ContentPackageDao(DaoConfig config) {
        super(config);
    }

    public ContentPackageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The three date columns are INTEGER because they hold Date.getTime() milliseconds, and
        // ContentPackageDownloaded is INTEGER holding 1, 0 or NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ContentPackage\" (" +
                "\"ContentPackageID\" INTEGER PRIMARY KEY NOT NULL," +
                "\"ContentPackageName\" TEXT," +
                "\"ContentPackageFormat\" TEXT," +
                "\"PublicationTitleID\" INTEGER," +
                "\"ContentPackagePublicationDate\" INTEGER," +
                "\"ContentPackageExpirationDate\" INTEGER," +
                "\"ContentPackageiTunesID\" TEXT," +
                "\"ContentPackagePrice\" TEXT," +
                "\"ThumbnailPublicationPageID\" INTEGER NOT NULL," +
                "\"ThumbnailSupplementPublicationPageID\" INTEGER NOT NULL," +
                "\"ContentPackageDownloaded\" INTEGER," +
                "\"DownloadToken\" TEXT," +
                "\"ContentPackageStatus\" TEXT," +
                "\"Quality\" TEXT," +
                "\"ContentPackageDownloadDate\" INTEGER," +
                "\"UpdateTime\" TEXT," +
                "\"State\" TEXT," +
                "\"OrderID\" INTEGER NOT NULL," +
                "\"PaymentMethod\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ContentPackage\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContentPackage entity) {
        // Clearing first is what makes each skipped nullable field end up NULL, because the reused
        // statement would otherwise keep the previous entity's value at that index.
        stmt.clearBindings();
        // The primitive key is always bound, so SQLite never picks this id itself, and whatever
        // getContentPackageID returns becomes the stored key.
        stmt.bindLong(1, entity.getContentPackageID());
        String contentPackageName = entity.getContentPackageName();
        if (contentPackageName != null) {
            stmt.bindString(2, contentPackageName);
        }
        String contentPackageFormat = entity.getContentPackageFormat();
        if (contentPackageFormat != null) {
            stmt.bindString(3, contentPackageFormat);
        }
        Integer publicationTitleID = entity.getPublicationTitleID();
        if (publicationTitleID != null) {
            stmt.bindLong(4, publicationTitleID);
        }
        Date contentPackagePublicationDate = entity.getContentPackagePublicationDate();
        if (contentPackagePublicationDate != null) {
            // The value is stored as milliseconds since the epoch: a Date whose getTime() is
            // 86400000 is written as 86400000 and is rebuilt with new Date(86400000) in
            // readEntity.
            stmt.bindLong(5, contentPackagePublicationDate.getTime());
        }
        Date contentPackageExpirationDate = entity.getContentPackageExpirationDate();
        if (contentPackageExpirationDate != null) {
            stmt.bindLong(6, contentPackageExpirationDate.getTime());
        }
        String contentPackageiTunesID = entity.getContentPackageiTunesID();
        if (contentPackageiTunesID != null) {
            stmt.bindString(7, contentPackageiTunesID);
        }
        String contentPackagePrice = entity.getContentPackagePrice();
        if (contentPackagePrice != null) {
            stmt.bindString(8, contentPackagePrice);
        }
        // These two ints have no null state, so they are always bound, which matches their NOT
        // NULL columns.
        stmt.bindLong(9, entity.getThumbnailPublicationPageID());
        stmt.bindLong(10, entity.getThumbnailSupplementPublicationPageID());
        Boolean contentPackageDownloaded = entity.getContentPackageDownloaded();
        if (contentPackageDownloaded != null) {
            // Three states survive the round trip: true becomes 1, false becomes 0, and null
            // leaves the column NULL, which is read back as null.
            stmt.bindLong(11, contentPackageDownloaded ? 1L : 0L);
        }
        String downloadToken = entity.getDownloadToken();
        if (downloadToken != null) {
            stmt.bindString(12, downloadToken);
        }
        String contentPackageStatus = entity.getContentPackageStatus();
        if (contentPackageStatus != null) {
            stmt.bindString(13, contentPackageStatus);
        }
        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(14, quality);
        }
        Date contentPackageDownloadDate = entity.getContentPackageDownloadDate();
        if (contentPackageDownloadDate != null) {
            stmt.bindLong(15, contentPackageDownloadDate.getTime());
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(16, updateTime);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(17, state);
        }
        // The getter getOrderId feeds the OrderID column at bind index 18, which is ordinal 17.
        stmt.bindLong(18, entity.getOrderId());
        String paymentMethod = entity.getPaymentMethod();
        if (paymentMethod != null) {
            stmt.bindString(19, paymentMethod);
        }
    }

    @Override
    protected void attachEntity(ContentPackage entity) {
        // The base behaviour runs first, and then the entity is given this DAO's session, which
        // can be null, as noted at the field.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // No null check is made because the key column is declared NOT NULL and maps to a
        // primitive long.
        return cursor.getLong(offset);
    }

    @Override
    protected ContentPackage readEntity(Cursor cursor, int offset) {
        ContentPackage entity = new ContentPackage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ContentPackage entity, int offset) {
        // Reads follow the same column order as bindValues, shifted by offset, so the same code
        // works when these columns start partway through a joined row.
        entity.setContentPackageID(cursor.getLong(offset));
        entity.setContentPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContentPackageFormat(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPublicationTitleID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setContentPackagePublicationDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setContentPackageExpirationDate(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setContentPackageiTunesID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContentPackagePrice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThumbnailPublicationPageID(cursor.getInt(offset + 8));
        entity.setThumbnailSupplementPublicationPageID(cursor.getInt(offset + 9));
        // Any nonzero stored value reads as true, and a NULL reads as null rather than false.
        entity.setContentPackageDownloaded(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setDownloadToken(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContentPackageStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setQuality(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // This rebuilds the Date from the millisecond value that bindValues stored.
        entity.setContentPackageDownloadDate(cursor.isNull(offset + 14) ? null : new Date(cursor.getLong(offset + 14)));
        entity.setUpdateTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setState(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOrderId(cursor.getInt(offset + 17));
        entity.setPaymentMethod(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected Long updateKeyAfterInsert(ContentPackage entity, long rowId) {
        // Writes the row id from the insert into the entity's key, and greenDAO uses the returned
        // value as the key.
        entity.setContentPackageID(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ContentPackage entity) {
        // A null entity yields a null key instead of throwing an exception.
        return entity != null ? entity.getContentPackageID() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
