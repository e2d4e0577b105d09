/*
 * Holds one content package row as a greenDAO entity. It keeps plain fields for the package's
 * name, format, dates, price, download state and thumbnails, plus a DaoSession link that lets it
 * load its publications and delete, update or refresh itself. The session is attached through
 * __setDaoSession. The persistence calls throw DaoException while no DAO is attached, and so does
 * the first publications fetch. The publications list is queried by ContentPackageID, cached, and
 * queried again only after resetPublications. isExpired and isDailyContentPackage derive state
 * from the expiration date and the format string alone.
 */
package com.ixtazo.twipe_sdk.old.data.database.model;

import de.greenrobot.dao.DaoException;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackageDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.ContentPackagePublicationDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoSession;

import java.util.Date;
import java.util.List;

public class ContentPackage {

    /**
     * Primary key of the package; getPublications uses it as the foreign key when querying
     * publications.
     */
    private long ContentPackageID;
    private String ContentPackageName;
    private String ContentPackageFormat;
    private Integer PublicationTitleID;
    private Date ContentPackagePublicationDate;
    private Date ContentPackageExpirationDate;
    private String ContentPackageiTunesID;
    private String ContentPackagePrice;
    private int ThumbnailPublicationPageID;
    private int ThumbnailSupplementPublicationPageID;
    /**
     * Boxed Boolean, so besides true and false it can be null when never set; callers unboxing it
     * must handle that.
     */
    private Boolean ContentPackageDownloaded;
    private String DownloadToken;
    private String ContentPackageStatus;
    private String Quality;
    private Date ContentPackageDownloadDate;
    private String UpdateTime;
    private String State;

    /**
     * OrderID and PaymentMethod are not taken by either constructor, so they keep 0 and null until
     * their setters are called.
     */
    private int OrderID = 0;
    private String PaymentMethod = null;

    // KEEP METHODS START
    /**
     * The check if the content is expired
     */
    public boolean isExpired() {
        // Expired means the expiration moment is not strictly after now, so a date equal to the
        // current millisecond already counts as expired; e.g. an expiration of yesterday gives
        // true, tomorrow gives false.
        Date expDate = getContentPackageExpirationDate();

        if (expDate != null) {
            return !(expDate.after(new Date()));
        } else {
            // A package with no expiration date is treated as never expiring.
            return false;
        }
    }
    // KEEP METHODS END

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ContentPackageDao myDao;

    /**
     * Cached result of the publications query; null means not loaded yet or reset.
     */
    private List<ContentPackagePublication> publications;

    public ContentPackage() {
    }

    /**
     * Only the key is set; every other field keeps its Java default (null, 0 or false) until
     * populated.
     */
    public ContentPackage(long ContentPackageID) {
        this.ContentPackageID = ContentPackageID;
    }

    /**
     * Sets every column field in order, but not OrderID or PaymentMethod, which stay 0 and null.
     */
    public ContentPackage(long ContentPackageID, String contentPackageName, String contentPackageFormat, Integer publicationTitleID, Date contentPackagePublicationDate, Date contentPackageExpirationDate, String contentPackageiTunesID, String contentPackagePrice, int thumbnailPublicationPageID, int thumbnailSupplementPublicationPageID, Boolean contentPackageDownloaded, String downloadToken, String contentPackageStatus, String quality, Date contentPackageDownloadDate, String updateTime, String state) {
        this.ContentPackageID = ContentPackageID;
        ContentPackageName = contentPackageName;
        ContentPackageFormat = contentPackageFormat;
        PublicationTitleID = publicationTitleID;
        ContentPackagePublicationDate = contentPackagePublicationDate;
        ContentPackageExpirationDate = contentPackageExpirationDate;
        ContentPackageiTunesID = contentPackageiTunesID;
        ContentPackagePrice = contentPackagePrice;
        ThumbnailPublicationPageID = thumbnailPublicationPageID;
        ThumbnailSupplementPublicationPageID = thumbnailSupplementPublicationPageID;
        ContentPackageDownloaded = contentPackageDownloaded;
        DownloadToken = downloadToken;
        ContentPackageStatus = contentPackageStatus;
        Quality = quality;
        ContentPackageDownloadDate = contentPackageDownloadDate;
        UpdateTime = updateTime;
        State = state;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The DAO is derived from the session here, so passing null detaches the entity and makes
        // delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getContentPackageDao() : null;
    }

    public boolean isDailyContentPackage() {
        // Exact, case-sensitive match against four format values with the constant on the left, so
        // a null format gives false; e.g. "Weekend" gives true, "weekend" or "Monthly" gives
        // false.
        return ("Daily".equals(this.ContentPackageFormat) || "Weekend".equals(this.ContentPackageFormat) || "Sunday".equals(this.ContentPackageFormat) || "DailyFree".equals(this.ContentPackageFormat));
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized List<ContentPackagePublication> getPublications() {
        // Once loaded, the cached list is returned on every later call even if rows change, until
        // resetPublications clears it.
        if (publications == null) {
            // The session is checked only when a query is needed, so a list cached before
            // detaching is still returned afterwards.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContentPackagePublicationDao targetDao = daoSession.getContentPackagePublicationDao();
            // Queried with the current ContentPackageID; changing the ID via its setter does not
            // refresh an already cached list.
            List<ContentPackagePublication> publicationsNew = targetDao._queryContentPackage_Publications(ContentPackageID);
            // Checks again under the object's monitor so that a list already stored is kept rather
            // than replaced.
            synchronized (this) {
                if (publications == null) {
                    publications = publicationsNew;
                }
            }
        }
        return publications;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPublications() {
        // Only clears the cache; the next getPublications call runs the query again and needs an
        // attached session.
        publications = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, update and refresh all require __setDaoSession to have been called with a
        // non-null session first, and fail fast otherwise.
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
    public String toString() {
        // Reads the publications field directly, so printing never triggers a query; a loaded list
        // is printed through each element's own toString.
        return "ContentPackage{" +
                "ContentPackageID=" + ContentPackageID +
                ", ContentPackageName='" + ContentPackageName + '\'' +
                ", ContentPackageFormat='" + ContentPackageFormat + '\'' +
                ", PublicationTitleID=" + PublicationTitleID +
                ", ContentPackagePublicationDate=" + ContentPackagePublicationDate +
                ", ContentPackageExpirationDate=" + ContentPackageExpirationDate +
                ", ContentPackageiTunesID='" + ContentPackageiTunesID + '\'' +
                ", ContentPackagePrice='" + ContentPackagePrice + '\'' +
                ", ThumbnailPublicationPageID=" + ThumbnailPublicationPageID +
                ", ThumbnailSupplementPublicationPageID=" + ThumbnailSupplementPublicationPageID +
                ", ContentPackageDownloaded=" + ContentPackageDownloaded +
                ", DownloadToken='" + DownloadToken + '\'' +
                ", ContentPackageStatus='" + ContentPackageStatus + '\'' +
                ", Quality='" + Quality + '\'' +
                ", ContentPackageDownloadDate=" + ContentPackageDownloadDate +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", State='" + State + '\'' +
                ", OrderID='" + OrderID + '\'' +
                ", PaymentMethod='" + PaymentMethod + '\'' +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", publications=" + publications +
                '}';
    }

    public Date getContentPackageDownloadDate() {
        return this.ContentPackageDownloadDate;
    }

    public Boolean getContentPackageDownloaded() {
        return this.ContentPackageDownloaded;
    }

    public Date getContentPackageExpirationDate() {
        return this.ContentPackageExpirationDate;
    }

    public String getContentPackageFormat() {
        return this.ContentPackageFormat;
    }

    public long getContentPackageID() {
        return this.ContentPackageID;
    }

    public String getContentPackageName() {
        return this.ContentPackageName;
    }

    public String getContentPackagePrice() {
        return this.ContentPackagePrice;
    }

    public Date getContentPackagePublicationDate() {
        return this.ContentPackagePublicationDate;
    }

    public String getContentPackageStatus() {
        return this.ContentPackageStatus;
    }

    public String getContentPackageiTunesID() {
        return this.ContentPackageiTunesID;
    }

    public String getDownloadToken() {
        return this.DownloadToken;
    }

    /**
     * Returns 0 when no order ID was ever set.
     */
    public int getOrderId() {
        return OrderID;
    }

    public String getPaymentMethod() {

        return PaymentMethod;
    }

    public Integer getPublicationTitleID() {
        return this.PublicationTitleID;
    }

    public String getQuality() {
        return this.Quality;
    }

    public String getState() {
        return this.State;
    }

    public int getThumbnailPublicationPageID() {
        return this.ThumbnailPublicationPageID;
    }

    public int getThumbnailSupplementPublicationPageID() {
        return this.ThumbnailSupplementPublicationPageID;
    }

    public String getUpdateTime() {
        return this.UpdateTime;
    }

    public void setContentPackageDownloadDate(Date ContentPackageDownloadDate) {
        this.ContentPackageDownloadDate = ContentPackageDownloadDate;
    }

    public void setContentPackageDownloaded(Boolean ContentPackageDownloaded) {
        this.ContentPackageDownloaded = ContentPackageDownloaded;
    }

    public void setContentPackageExpirationDate(Date ContentPackageExpirationDate) {
        this.ContentPackageExpirationDate = ContentPackageExpirationDate;
    }

    public void setContentPackageFormat(String ContentPackageFormat) {
        this.ContentPackageFormat = ContentPackageFormat;
    }

    /**
     * Does not clear the cached publications, so call resetPublications if they must follow the
     * new ID.
     */
    public void setContentPackageID(long ContentPackageID) {
        this.ContentPackageID = ContentPackageID;
    }

    public void setContentPackageName(String ContentPackageName) {
        this.ContentPackageName = ContentPackageName;
    }

    public void setContentPackagePrice(String ContentPackagePrice) {
        this.ContentPackagePrice = ContentPackagePrice;
    }

    public void setContentPackagePublicationDate(Date ContentPackagePublicationDate) {
        this.ContentPackagePublicationDate = ContentPackagePublicationDate;
    }

    public void setContentPackageStatus(String ContentPackageStatus) {
        this.ContentPackageStatus = ContentPackageStatus;
    }

    public void setContentPackageiTunesID(String ContentPackageiTunesID) {
        this.ContentPackageiTunesID = ContentPackageiTunesID;
    }

    public void setDownloadToken(String DownloadToken) {
        this.DownloadToken = DownloadToken;
    }

    public void setOrderId(int orderId) {
        OrderID = orderId;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public void setPublicationTitleID(Integer PublicationTitleID) {
        this.PublicationTitleID = PublicationTitleID;
    }

    public void setQuality(String Quality) {
        this.Quality = Quality;
    }

    public void setState(String State) {
        this.State = State;
    }

    public void setThumbnailPublicationPageID(int ThumbnailPublicationPageID) {
        this.ThumbnailPublicationPageID = ThumbnailPublicationPageID;
    }

    public void setThumbnailSupplementPublicationPageID(int ThumbnailSupplementPublicationPageID) {
        this.ThumbnailSupplementPublicationPageID = ThumbnailSupplementPublicationPageID;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

}
