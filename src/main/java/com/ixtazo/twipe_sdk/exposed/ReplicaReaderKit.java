package com.ixtazo.twipe_sdk.exposed;

import com.ixtazo.twipe_sdk.exposed.config.ReplicaApiConfiguration;
import com.ixtazo.twipe_sdk.exposed.model.DownloadedPublication;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoSession;
import com.ixtazo.twipe_sdk.old.data.database.model.ContentPackagePublication;

/**
 * The reader SDK's entry point. The host app hands it the API settings and the session on the
 * publication database; the download code tells it which publication it is downloading.
 */
public class ReplicaReaderKit {

    private static ReplicaReaderKit instance;

    private volatile ReplicaApiConfiguration apiConfiguration;
    private volatile DaoSession daoSession;
    private volatile DownloadedPublication currentlyDownloadingPublication;

    public static synchronized ReplicaReaderKit getInstance() {
        if (instance == null) {
            instance = new ReplicaReaderKit();
        }
        return instance;
    }

    public ReplicaApiConfiguration getApiConfiguration() {
        return apiConfiguration;
    }

    public void setApiConfiguration(ReplicaApiConfiguration apiConfiguration) {
        this.apiConfiguration = apiConfiguration;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * @return whether the publication of this content package is stored as wholly downloaded.
     */
    public boolean isPublicationDownloaded(int contentPackageId, int publicationId) {
        ContentPackagePublication publication = daoSession.getContentPackagePublicationDao().queryBuilder()
                .where(ContentPackagePublicationDao.Properties.PublicationID.eq(publicationId),
                        ContentPackagePublicationDao.Properties.ContentPackageID.eq(contentPackageId))
                .unique();
        return publication != null && Boolean.TRUE.equals(publication.getDownloaded());
    }

    /**
     * @return the number of pages of the publication whose PDF is downloaded.
     */
    public int downloadedPagesCountForPublication(int publicationId) {
        return (int) daoSession.getPublicationPageDao().queryBuilder()
                .where(PublicationPageDao.Properties.PublicationID.eq(publicationId),
                        PublicationPageDao.Properties.PDFDownloaded.eq(true))
                .count();
    }

    /**
     * @return the publication being downloaded now, or null when no download runs.
     */
    public DownloadedPublication currentlyDownloadingPublication() {
        return currentlyDownloadingPublication;
    }

    public void setCurrentlyDownloadingPublication(DownloadedPublication publication) {
        this.currentlyDownloadingPublication = publication;
    }
}
