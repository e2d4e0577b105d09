/*
 * Maps Advertise entities to and from the SQLite table Advertise through greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates, loads and deletes rows. The Properties
 * ordinals, the column order in createTable, the 1-based bind indexes in bindValues and the cursor
 * offsets in readEntity all follow one sequence: AdvertiseID first, then twelve nullable columns.
 * Adding, removing or moving a column therefore means changing all four places together, or values
 * land in the wrong columns.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoSession;
import com.ixtazo.twipe_sdk.old.data.database.model.Advertise;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "Advertise" (Advertise entities).
 */
public class AdvertiseDao extends AbstractDao<Advertise, Long> {

    /**
     * Table name as used in the SQL below; the quoted name in createTable and dropTable has to
     * match it.
     */
    public static final String TABLENAME = "Advertise";

    /**
     * Column metadata for building queries. Each Property holds its ordinal, Java type, field
     * name, primary-key flag and column name, in that argument order.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key. It is declared with primitive long, so it is bound
         * and read without a null check.
         */
        public final static Property AdvertiseID = new Property(0, long.class, "AdvertiseID", true, "AdvertiseID");
        /**
         * Ordinal 1 binds at index 2 and reads from offset + 1; every later property keeps that
         * shift of one, up to ordinal 12 at index 13.
         */
        public final static Property Duration = new Property(1, Integer.class, "Duration", false, "Duration");
        public final static Property UrlPortrait = new Property(2, String.class, "UrlPortrait", false, "UrlPortrait");
        public final static Property UrlLandscape = new Property(3, String.class, "UrlLandscape", false, "UrlLandscape");
        public final static Property Type = new Property(4, String.class, "Type", false, "Type");
        public final static Property Url = new Property(5, String.class, "Url", false, "Url");
        public final static Property BodyXhtml = new Property(6, String.class, "BodyXhtml", false, "BodyXhtml");
        public final static Property BodyXhtmlPortrait = new Property(7, String.class, "BodyXhtmlPortrait", false, "BodyXhtmlPortrait");
        public final static Property TrackerUrl = new Property(8, String.class, "TrackerUrl", false, "TrackerUrl");
        public final static Property TrackingUrl = new Property(9, String.class, "TrackingUrl", false, "TrackingUrl");
        public final static Property CampaignName = new Property(10, String.class, "CampaignName", false, "CampaignName");
        public final static Property BackgroundColor = new Property(11, String.class, "BackgroundColor", false, "BackgroundColor");
        public final static Property UrlPortraitClickThrough = new Property(12, String.class, "UrlPortraitClickThrough", false, "UrlPortraitClickThrough");
    }

    public AdvertiseDao(DaoConfig config) {
        super(config);
    }

    public AdvertiseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement gains IF NOT EXISTS and does nothing against an existing
     * table; with false an existing table makes execSQL throw.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Column types follow the Property types in ordinal order: the long key is INTEGER PRIMARY
        // KEY NOT NULL, Duration is INTEGER and the other eleven columns are TEXT.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"Advertise\" (" +
                "\"AdvertiseID\" INTEGER PRIMARY KEY NOT NULL," +
                "\"Duration\" INTEGER," +
                "\"UrlPortrait\" TEXT," +
                "\"UrlLandscape\" TEXT," +
                "\"Type\" TEXT," +
                "\"Url\" TEXT," +
                "\"BodyXhtml\" TEXT," +
                "\"BodyXhtmlPortrait\" TEXT," +
                "\"TrackerUrl\" TEXT," +
                "\"TrackingUrl\" TEXT," +
                "\"CampaignName\" TEXT," +
                "\"BackgroundColor\" TEXT," +
                "\"UrlPortraitClickThrough\" TEXT);");
    }

    /**
     * With ifExists true a missing table is skipped; with false execSQL throws for it.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Advertise\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Advertise entity) {
        // Clearing first means a parameter left unbound below is NULL rather than a value left
        // from an earlier entity; that is how each null field reaches the table.
        stmt.clearBindings();
        // SQLite parameters are 1-based, so ordinal 0 binds at index 1; the key is bound
        // unconditionally.
        stmt.bindLong(1, entity.getAdvertiseID());
        Integer duration = entity.getDuration();
        // Each nullable field is bound only when present, since bindLong takes no null and
        // bindString rejects one; a skipped field stays NULL.
        if (duration != null) {
            stmt.bindLong(2, duration);
        }
        String urlPortrait = entity.getUrlPortrait();
        if (urlPortrait != null) {
            stmt.bindString(3, urlPortrait);
        }
        String urlLandscape = entity.getUrlLandscape();
        if (urlLandscape != null) {
            stmt.bindString(4, urlLandscape);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
        String bodyXhtml = entity.getBodyXhtml();
        if (bodyXhtml != null) {
            stmt.bindString(7, bodyXhtml);
        }
        String bodyXhtmlPortrait = entity.getBodyXhtmlPortrait();
        if (bodyXhtmlPortrait != null) {
            stmt.bindString(8, bodyXhtmlPortrait);
        }
        String trackerUrl = entity.getTrackerUrl();
        if (trackerUrl != null) {
            stmt.bindString(9, trackerUrl);
        }
        String trackingUrl = entity.getTrackingUrl();
        if (trackingUrl != null) {
            stmt.bindString(10, trackingUrl);
        }
        String campaignName = entity.getCampaignName();
        if (campaignName != null) {
            stmt.bindString(11, campaignName);
        }
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(12, backgroundColor);
        }
        String urlPortraitClickThrough = entity.getUrlPortraitClickThrough();
        if (urlPortraitClickThrough != null) {
            // Index 13 is the last parameter and matches the thirteenth column in createTable.
            stmt.bindString(13, urlPortraitClickThrough);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first selected column, found at the given offset.
        return cursor.getLong(offset);
    }

    @Override
    protected Advertise readEntity(Cursor cursor, int offset) {
        Advertise entity = new Advertise();
        // Delegates to the filling overload, so building a new entity and refreshing an existing
        // one share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Advertise entity, int offset) {
        // The key column is NOT NULL, so it is read without an isNull check.
        entity.setAdvertiseID(cursor.getLong(offset));
        // getInt cannot report NULL, so the isNull test first keeps a missing duration null
        // instead of turning it into a number.
        entity.setDuration(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        // Offset + n reads ordinal n; with offset 0, UrlPortrait (ordinal 2) comes from cursor
        // column 2.
        entity.setUrlPortrait(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrlLandscape(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBodyXhtml(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBodyXhtmlPortrait(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTrackerUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTrackingUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCampaignName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBackgroundColor(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUrlPortraitClickThrough(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(Advertise entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is that column's value, so storing
        // rowId keeps the entity and its row in step.
        entity.setAdvertiseID(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Advertise entity) {
        // A null entity gives a null key instead of throwing; otherwise the long key is boxed.
        return entity != null ? entity.getAdvertiseID() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao these entities may be updated in place, not only inserted and deleted.
        return true;
    }
}
