/*
 * Builds one greenDAO session over a SQLiteDatabase that owns a DAO for each of nine entity types.
 * The constructor takes the shared per-DAO configs and clones each one. It gives every clone an
 * identity scope of the requested type, builds the DAO on that clone with this session as owner,
 * and then registers the DAO under its entity class. The getters hand out those DAOs, and clear()
 * empties all nine identity scopes at once.
 */
package com.ixtazo.twipe_sdk.old.data.database.dao.base;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import com.ixtazo.twipe_sdk.old.data.database.dao.AdvertiseDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentItemMappingDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackageDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageContentItemDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;
import com.ixtazo.twipe_sdk.old.data.database.model.Advertise;
import com.ixtazo.twipe_sdk.old.data.database.model.Content;
import com.ixtazo.twipe_sdk.old.data.database.model.ContentItem;
import com.ixtazo.twipe_sdk.old.data.database.model.ContentItemMapping;
import com.ixtazo.twipe_sdk.old.data.database.model.ContentPackage;
import com.ixtazo.twipe_sdk.old.data.database.model.ContentPackagePublication;
import com.ixtazo.twipe_sdk.old.data.database.model.PublicationPage;
import com.ixtazo.twipe_sdk.old.data.database.model.PublicationPageContent;
import com.ixtazo.twipe_sdk.old.data.database.model.PublicationPageContentItem;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, each a clone private to this session. Its identity scope is the entity
     * cache that clear() empties.
     */
    private final DaoConfig contentPackageDaoConfig;
    private final DaoConfig contentPackagePublicationDaoConfig;
    private final DaoConfig publicationPageDaoConfig;
    private final DaoConfig publicationPageContentDaoConfig;
    private final DaoConfig publicationPageContentItemDaoConfig;
    private final DaoConfig contentDaoConfig;
    private final DaoConfig contentItemDaoConfig;
    private final DaoConfig contentItemMappingDaoConfig;
    private final DaoConfig advertiseDaoConfig;

    /**
     * The DAOs are built once in the constructor, and the getters return these same instances for
     * the life of the session.
     */
    private final ContentPackageDao contentPackageDao;
    private final ContentPackagePublicationDao contentPackagePublicationDao;
    private final PublicationPageDao publicationPageDao;
    private final PublicationPageContentDao publicationPageContentDao;
    private final PublicationPageContentItemDao publicationPageContentItemDao;
    private final ContentDao contentDao;
    private final ContentItemDao contentItemDao;
    private final ContentItemMappingDao contentItemMappingDao;
    private final AdvertiseDao advertiseDao;

    /**
     * daoConfigMap must hold an entry for every one of the nine DAO classes. A missing key makes
     * get return null, the clone call then throws NullPointerException, and the session is never
     * built. type decides which kind of identity scope each cloned config receives.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<?
            extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The scope is set on the clone, so the map's entry is left untouched. Another session
        // built from the same map starts with its own scope instead of sharing cached entities
        // with this one.
        contentPackageDaoConfig = daoConfigMap.get(ContentPackageDao.class).clone();
        contentPackageDaoConfig.initIdentityScope(type);

        contentPackagePublicationDaoConfig = daoConfigMap.get(ContentPackagePublicationDao.class)
                .clone();
        contentPackagePublicationDaoConfig.initIdentityScope(type);

        publicationPageDaoConfig = daoConfigMap.get(PublicationPageDao.class).clone();
        publicationPageDaoConfig.initIdentityScope(type);

        publicationPageContentDaoConfig = daoConfigMap.get(PublicationPageContentDao.class)
                .clone();
        publicationPageContentDaoConfig.initIdentityScope(type);

        publicationPageContentItemDaoConfig = daoConfigMap
                .get(PublicationPageContentItemDao.class).clone();
        publicationPageContentItemDaoConfig.initIdentityScope(type);

        contentDaoConfig = daoConfigMap.get(ContentDao.class).clone();
        contentDaoConfig.initIdentityScope(type);

        contentItemDaoConfig = daoConfigMap.get(ContentItemDao.class).clone();
        contentItemDaoConfig.initIdentityScope(type);

        contentItemMappingDaoConfig = daoConfigMap.get(ContentItemMappingDao.class)
                .clone();
        contentItemMappingDaoConfig.initIdentityScope(type);

        advertiseDaoConfig = daoConfigMap.get(AdvertiseDao.class).clone();
        advertiseDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its scope, because each DAO receives
        // its config and this session when it is constructed.
        contentPackageDao = new ContentPackageDao(contentPackageDaoConfig, this);
        contentPackagePublicationDao = new ContentPackagePublicationDao(
                contentPackagePublicationDaoConfig, this);
        publicationPageDao = new PublicationPageDao(publicationPageDaoConfig, this);
        publicationPageContentDao = new PublicationPageContentDao(
                publicationPageContentDaoConfig, this);
        publicationPageContentItemDao = new PublicationPageContentItemDao(
                publicationPageContentItemDaoConfig, this);
        contentDao = new ContentDao(contentDaoConfig, this);
        contentItemDao = new ContentItemDao(contentItemDaoConfig, this);
        contentItemMappingDao = new ContentItemMappingDao(contentItemMappingDaoConfig, this);
        advertiseDao = new AdvertiseDao(advertiseDaoConfig, this);

        // Registering maps each entity class to its DAO. The base session's entity-typed calls,
        // such as inserting or deleting a ContentItem, are then routed to the matching DAO. A
        // class left unregistered would have no DAO to route to.
        registerDao(ContentPackage.class, contentPackageDao);
        registerDao(ContentPackagePublication.class, contentPackagePublicationDao);
        registerDao(PublicationPage.class, publicationPageDao);
        registerDao(PublicationPageContent.class, publicationPageContentDao);
        registerDao(PublicationPageContentItem.class, publicationPageContentItemDao);
        registerDao(Content.class, contentDao);
        registerDao(ContentItem.class, contentItemDao);
        registerDao(ContentItemMapping.class, contentItemMappingDao);
        registerDao(Advertise.class, advertiseDao);
    }

    /**
     * Drops every cached entity from all nine identity scopes. The next load then reads rows from
     * the database instead of returning an object already held in memory. The DAOs themselves stay
     * usable afterwards.
     */
    public void clear() {
        contentPackageDaoConfig.getIdentityScope().clear();
        contentPackagePublicationDaoConfig.getIdentityScope().clear();
        publicationPageDaoConfig.getIdentityScope().clear();
        publicationPageContentDaoConfig.getIdentityScope().clear();
        publicationPageContentItemDaoConfig.getIdentityScope().clear();
        contentDaoConfig.getIdentityScope().clear();
        contentItemDaoConfig.getIdentityScope().clear();
        contentItemMappingDaoConfig.getIdentityScope().clear();
        advertiseDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO made in the constructor, so repeated calls give the same
     * instance.
     */
    public AdvertiseDao getAdvertiseDao() {
        return advertiseDao;
    }

    public ContentDao getContentDao() {
        return contentDao;
    }

    public ContentItemDao getContentItemDao() {
        return contentItemDao;
    }

    public ContentItemMappingDao getContentItemMappingDao() {
        return contentItemMappingDao;
    }

    public ContentPackageDao getContentPackageDao() {
        return contentPackageDao;
    }

    public ContentPackagePublicationDao getContentPackagePublicationDao() {
        return contentPackagePublicationDao;
    }

    public PublicationPageContentDao getPublicationPageContentDao() {
        return publicationPageContentDao;
    }

    public PublicationPageContentItemDao getPublicationPageContentItemDao() {
        return publicationPageContentItemDao;
    }

    public PublicationPageDao getPublicationPageDao() {
        return publicationPageDao;
    }

}
