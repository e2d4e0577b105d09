/*
 * Represents one publication inside a content package as a greenDAO entity. It links upward to its
 * ContentPackage through ContentPackageID and downward to its PublicationPage rows through
 * PublicationID. Both relations are lazy. The package is loaded on first access and again whenever
 * ContentPackageID no longer matches the key it was loaded with. The pages are queried once,
 * sorted by page number and cached until resetPages. The DaoSession attached through
 * __setDaoSession backs those lookups and the delete, update and refresh calls, while isMain and
 * hasValidShelfDate derive flags from the type string and the shelf date text.
 */
package com.ixtazo.twipe_sdk.old.data.database.model;

import de.greenrobot.dao.DaoException;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackageDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoSession;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ContentPackagePublication {

    /** Publication is the main edition for the content package */
    public static final String PUBLICATION_TYPE_MAIN = "Main";

    private long PublicationID;
    private String PublicationName;
    private int PublicationThumbnail;
    private int PublicationPosition;
    /**
     * Compared against PUBLICATION_TYPE_MAIN by isMain.
     */
    private String PublicationType;
    private String PublicationTitleFormat;
    private boolean TextAvailable;
    private boolean ImagesAvailable;
    private boolean Optional;
    private int NumberOfPages;
    private String Timestamp;
    private Boolean Downloaded;
    private boolean Read;
    /**
     * Not taken by any constructor; it is only filled through setPublicationDate.
     */
    private String publicationDate;
    /**
     * Kept as text and parsed on demand by hasValidShelfDate in the form yyyy-MM-dd'T'HH:mm:ss.
     */
    private String ShelfDate;
    private long ContentPackageID;
    /**
     * May hold a negative or zero value; getLastPage reports both as 0.
     */
    private int LastPage;

    // KEEP METHODS START

    /**
     * Check if current publication is main content publication
     */
    public boolean isMain() {
        // Case-sensitive, and the constant is the receiver, so a null type gives false rather than
        // throwing.
        return ContentPackagePublication.PUBLICATION_TYPE_MAIN.equals(this.PublicationType);
    }

    /**
     * Check if current publication has a valid shelf date
     * A shelf date is valid when the current time is before the shelf date
     */
    public boolean hasValidShelfDate() {
        String shelfDate = getShelfDate();
        if (shelfDate != null) {
            // A new formatter per call means no SimpleDateFormat instance is shared between
            // threads; the text is read in the default time zone, e.g. "2030-05-01T08:00:00" is
            // 08:00 local time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date shelfDateResult = sdf.parse(shelfDate);

                // Only a shelf date strictly in the future counts as valid; a date equal to now or
                // in the past gives false.
                if (shelfDateResult.after(new Date())) {
                    return true;
                }
            } catch (Exception e) {
                // Text the pattern cannot parse, such as "2030-05-01" with no time part, is logged
                // and the method falls through to false.
                e.printStackTrace();
            }
        }

        return false;
    }
    // KEEP METHODS END

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ContentPackagePublicationDao myDao;

    /**
     * Cached package together with the ContentPackageID it was loaded for; a mismatch between that
     * key and the current ID forces a reload.
     */
    private ContentPackage contentPackage;
    private Long contentPackage__resolvedKey;

    private List<PublicationPage> pages;

    public ContentPackagePublication() {
    }

    public ContentPackagePublication(long PublicationID) {
        this.PublicationID = PublicationID;
    }

    public ContentPackagePublication(long PublicationID, String PublicationName, int PublicationThumbnail, int PublicationPosition, String PublicationType, String PublicationTitleFormat, boolean TextAvailable, boolean ImagesAvailable, boolean Optional, int NumberOfPages, String Timestamp, Boolean Downloaded, boolean Read, long ContentPackageID, String ShelfDate, int LastPage) {
        this.PublicationID = PublicationID;
        this.PublicationName = PublicationName;
        this.PublicationThumbnail = PublicationThumbnail;
        this.PublicationPosition = PublicationPosition;
        this.PublicationType = PublicationType;
        this.PublicationTitleFormat = PublicationTitleFormat;
        this.TextAvailable = TextAvailable;
        this.ImagesAvailable = ImagesAvailable;
        this.Optional = Optional;
        this.NumberOfPages = NumberOfPages;
        this.Timestamp = Timestamp;
        this.Downloaded = Downloaded;
        this.Read = Read;
        this.ContentPackageID = ContentPackageID;
        this.ShelfDate = ShelfDate;
        this.LastPage = LastPage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getContentPackagePublicationDao() : null;
    }

    /** To-one relationship, resolved on first access. */
    public ContentPackage getContentPackage() {
        // E.g. loaded while the ID was 7, then setContentPackageID(9) is called: the keys differ,
        // so the next call loads package 9.
        if (contentPackage__resolvedKey == null || !contentPackage__resolvedKey.equals(ContentPackageID)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContentPackageDao targetDao = daoSession.getContentPackageDao();
            // Whatever load returns is stored with its key, so repeated calls for the same ID do
            // not query again.
            ContentPackage contentPackageNew = targetDao.load(ContentPackageID);
            synchronized (this) {
                contentPackage = contentPackageNew;
                contentPackage__resolvedKey = ContentPackageID;
            }
        }
        return contentPackage;
    }

    public void setContentPackage(ContentPackage contentPackage) {
        // Null is rejected because ContentPackageID is a primitive long that must always name a
        // package.
        if (contentPackage == null) {
            throw new DaoException("To-one property 'ContentPackageID' has not-null constraint; cannot set to-one to null");
        }
        this.contentPackage = contentPackage;
        // The ID and the resolved key are updated together, so the next getContentPackage returns
        // this object without querying.
        ContentPackageID = contentPackage.getContentPackageID();
        contentPackage__resolvedKey = ContentPackageID;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized List<PublicationPage> getPages() {
        if (pages == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PublicationPageDao targetDao = daoSession.getPublicationPageDao();
            // Queried with this publication's PublicationID.
            List<PublicationPage> pagesNew = targetDao._queryContentPackagePublication_Pages(PublicationID);
            synchronized (this) {
                pages = pagesNew;
            }

            // Sort the pages by page number
            Collections.sort(pages, new Comparator<PublicationPage>() {
                @Override
                public int compare(PublicationPage page1, PublicationPage page2) {
                    if (page1.getPageNumber() < page2.getPageNumber()) {
                        return -1;
                    } else if (page1.getPageNumber() > page2.getPageNumber()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

        }
        return pages;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPages() {
        // The next getPages call queries and sorts again.
        pages = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ContentPackagePublication)) return false;

        ContentPackagePublication that = (ContentPackagePublication) object;

        // Only the two IDs decide equality; the same publication ID under two different packages
        // gives two unequal objects, and every other field is ignored.
        if (this.PublicationID != that.PublicationID) return false;
        if (this.ContentPackageID != that.ContentPackageID) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each long is folded into an int by XOR-ing its high and low halves, then combined with
        // 31; e.g. IDs 5 and 7 give 31 * 5 + 7 = 162. It uses the same two fields as equals, so
        // equal objects hash alike.
        int result = (int) (PublicationID ^ (PublicationID >>> 32));
        result = 31 * result + (int) (ContentPackageID ^ (ContentPackageID >>> 32));
        return result;
    }

    /**
     * Gives subclasses and same-package code the session used to resolve relations.
     */
    protected DaoSession __getDaoSession() {
        return daoSession;
    }

    public long getContentPackageID() {
        return this.ContentPackageID;
    }

    public Boolean getDownloaded() {
        return this.Downloaded;
    }

    public boolean getImagesAvailable() {
        return this.ImagesAvailable;
    }

    public int getLastPage() {
        // E.g. a stored -1 or 0 is returned as 0, and a stored 12 as 12.
        return LastPage <= 0 ? 0 : this.LastPage;
    }

    public int getNumberOfPages() {
        return this.NumberOfPages;
    }

    public boolean getOptional() {
        return this.Optional;
    }

    public String getPublicationDate() {
        return publicationDate;
    }

    public long getPublicationID() {
        return this.PublicationID;
    }

    public String getPublicationName() {
        return this.PublicationName;
    }

    public int getPublicationPosition() {
        return this.PublicationPosition;
    }

    public int getPublicationThumbnail() {
        return this.PublicationThumbnail;
    }

    public String getPublicationTitleFormat() {
        return this.PublicationTitleFormat;
    }

    public String getPublicationType() {
        return this.PublicationType;
    }

    public boolean getRead() {
        return this.Read;
    }

    public String getShelfDate() {
        return this.ShelfDate;
    }

    public boolean getTextAvailable() {
        return this.TextAvailable;
    }

    public String getTimestamp() {
        return this.Timestamp;
    }

    /**
     * Changing the ID makes the next getContentPackage call load the package for the new ID.
     */
    public void setContentPackageID(long ContentPackageID) {
        this.ContentPackageID = ContentPackageID;
    }

    public void setDownloaded(Boolean Downloaded) {
        this.Downloaded = Downloaded;
    }

    public void setImagesAvailable(boolean ImagesAvailable) {
        this.ImagesAvailable = ImagesAvailable;
    }

    public void setLastPage(int LastPage) {
        this.LastPage = LastPage;
    }

    public void setNumberOfPages(int NumberOfPages) {
        this.NumberOfPages = NumberOfPages;
    }

    public void setOptional(boolean Optional) {
        this.Optional = Optional;
    }


    public void setPublicationDate(String publicationDate) {
        this.publicationDate = publicationDate;
    }


    public void setPublicationID(long PublicationID) {
        this.PublicationID = PublicationID;
    }

    public void setPublicationName(String PublicationName) {
        this.PublicationName = PublicationName;
    }

    public void setPublicationPosition(int PublicationPosition) {
        this.PublicationPosition = PublicationPosition;
    }

    public void setPublicationThumbnail(int PublicationThumbnail) {
        this.PublicationThumbnail = PublicationThumbnail;
    }

    public void setPublicationTitleFormat(String PublicationTitleFormat) {
        this.PublicationTitleFormat = PublicationTitleFormat;
    }

    public void setPublicationType(String PublicationType) {
        this.PublicationType = PublicationType;
    }

    public void setRead(boolean Read) {
        this.Read = Read;
    }

    public void setShelfDate(String ShelfDate) {
        this.ShelfDate = ShelfDate;
    }

    public void setTextAvailable(boolean TextAvailable) {
        this.TextAvailable = TextAvailable;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

}
