/*
 * Creates the nine-table schema on a database and builds DaoSession objects from the DAO configs
 * it registers. createAllTables runs each DAO's CREATE TABLE. The constructor registers the same
 * nine DAO classes, so that newSession can pass their configs, the database and an identity scope
 * type to a DaoSession.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao.base;

import android.database.sqlite.SQLiteDatabase;

import com.ixtazo.twipe_sdk.old.data.database.dao.AdvertiseDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemMappingDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackageDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Holds the DAO configs of the nine tables over a database the caller opened, and opens sessions
 * on them.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Handed to AbstractDaoMaster with the database as the schema version.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists false, a table that already exists makes its CREATE throw, and the tables
     * after it in this order are not created.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ContentPackageDao.createTable(db, ifNotExists);
        ContentPackagePublicationDao.createTable(db, ifNotExists);
        PublicationPageDao.createTable(db, ifNotExists);
        PublicationPageContentDao.createTable(db, ifNotExists);
        PublicationPageContentItemDao.createTable(db, ifNotExists);
        ContentDao.createTable(db, ifNotExists);
        ContentItemDao.createTable(db, ifNotExists);
        ContentItemMappingDao.createTable(db, ifNotExists);
        AdvertiseDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration puts a DaoConfig for that class into daoConfigMap, which newSession
        // passes on; a class not registered here gets no config.
        registerDaoClass(ContentPackageDao.class);
        registerDaoClass(ContentPackagePublicationDao.class);
        registerDaoClass(PublicationPageDao.class);
        registerDaoClass(PublicationPageContentDao.class);
        registerDaoClass(PublicationPageContentItemDao.class);
        registerDaoClass(ContentDao.class);
        registerDaoClass(ContentItemDao.class);
        registerDaoClass(ContentItemMappingDao.class);
        registerDaoClass(AdvertiseDao.class);
    }

    /** A session with a session-wide identity scope, which DaoSession.clear() needs. */
    @Override
    public DaoSession newSession() {
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Every session shares this master's database and config map; only the identity scope can
        // differ between calls.
        return new DaoSession(db, type, daoConfigMap);
    }
}
