/*
 * Represents one page of a publication as a greenDAO entity, keyed by PublicationPageID and
 * pointing back to its publication through PublicationID. It lazily loads two child lists through
 * the attached DaoSession: the page content regions, sorted by their Order value, and the page
 * content items, in query order. Each list is cached until its reset method clears it. delete,
 * update and refresh forward to the page DAO and need a session attached via __setDaoSession
 * first.
 */
package com.ixtazo.twipe_sdk.old.data.database.model;

import de.greenrobot.dao.DaoException;
import com.ixtazo.twipe_sdk.old.data.database.dao.PublicationPageDao;
import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoSession;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PublicationPage {

    private long PublicationPageID;
    /**
     * Sort key used by ContentPackagePublication.getPages to order a publication's pages.
     */
    private int PageNumber;
    private String PageLabel;
    private String PagePositionType;
    private String ExternalPageReference;
    private String PageCategory;
    private Boolean PDFDownloaded;
    private String Template;
    private String Timestamp;
    private long PublicationID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PublicationPageDao myDao;

    /**
     * Cached content regions, sorted by order once loaded; null means not loaded yet.
     */
    private List<PublicationPageContent> pagecontent;

    /**
     * Cached content items in query order; null means not loaded yet.
     */
    private List<PublicationPageContentItem> pageContentItems;

    public PublicationPage() {
    }

    public PublicationPage(long PublicationPageID) {
        this.PublicationPageID = PublicationPageID;
    }

    public PublicationPage(long PublicationPageID, int PageNumber, String PageLabel, String PagePositionType, String ExternalPageReference, String PageCategory, Boolean PDFDownloaded, String Template, String Timestamp, long PublicationID) {
        this.PublicationPageID = PublicationPageID;
        this.PageNumber = PageNumber;
        this.PageLabel = PageLabel;
        this.PagePositionType = PagePositionType;
        this.ExternalPageReference = ExternalPageReference;
        this.PageCategory = PageCategory;
        this.PDFDownloaded = PDFDownloaded;
        this.Template = Template;
        this.Timestamp = Timestamp;
        this.PublicationID = PublicationID;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPublicationPageDao() : null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized List<PublicationPageContent> getPagecontent() {
        if (pagecontent == null) {
            // Checked only when a query is needed, so a list cached before detaching is still
            // returned.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Queried with this page's PublicationPageID.
            List<PublicationPageContent> pagecontentNew = daoSession.getPublicationPageContentDao()._queryPublicationPage_Pagecontent(PublicationPageID);
            synchronized (this) {
                pagecontent = pagecontentNew;
            }

            // Ascending by getOrder; Collections.sort is stable, so regions with equal order keep
            // query order; e.g. orders 2, 0, 1 become 0, 1, 2.
            Collections.sort(pagecontent, new Comparator<PublicationPageContent>() {
                @Override
                public int compare(PublicationPageContent page1, PublicationPageContent page2) {
                    if (page1.getOrder() < page2.getOrder()) {
                        return -1;
                    } else if (page2.getOrder() < page1.getOrder()) {
                        return 1;
                    } else {
                        return  0;
                    }
                }
            });
        }
        return pagecontent;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPagecontent() {
        // The next getPagecontent call queries and sorts again.
        pagecontent = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public synchronized List<PublicationPageContentItem> getPageContentItems() {
        if (pageContentItems == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Unlike the content regions, these items are cached exactly as the query returns
            // them, with no sorting.
            pageContentItems = daoSession.getPublicationPageContentItemDao()._queryPublicationPage_PageContentItems(PublicationPageID);
        }
        return pageContentItems;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPageContentItems() {
        // The next getPageContentItems call queries again.
        pageContentItems = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, update and refresh all require a non-null session set through __setDaoSession.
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

    public String getExternalPageReference() {
        return this.ExternalPageReference;
    }

    public Boolean getPDFDownloaded() {
        return this.PDFDownloaded;
    }

    public String getPageCategory() {
        return this.PageCategory;
    }

    public String getPageLabel() {
        return this.PageLabel;
    }

    public int getPageNumber() {
        return this.PageNumber;
    }

    public String getPagePositionType() {
        return this.PagePositionType;
    }

    public long getPublicationID() {
        return this.PublicationID;
    }

    public long getPublicationPageID() {
        return this.PublicationPageID;
    }

    public String getTemplate() {
        return this.Template;
    }

    public String getTimestamp() {
        return this.Timestamp;
    }

    public void setExternalPageReference(String ExternalPageReference) {
        this.ExternalPageReference = ExternalPageReference;
    }

    public void setPDFDownloaded(Boolean PDFDownloaded) {
        this.PDFDownloaded = PDFDownloaded;
    }

    public void setPageCategory(String PageCategory) {
        this.PageCategory = PageCategory;
    }

    public void setPageLabel(String PageLabel) {
        this.PageLabel = PageLabel;
    }

    public void setPageNumber(int PageNumber) {
        this.PageNumber = PageNumber;
    }

    public void setPagePositionType(String PagePositionType) {
        this.PagePositionType = PagePositionType;
    }

    public void setPublicationID(long PublicationID) {
        this.PublicationID = PublicationID;
    }

    public void setPublicationPageID(long PublicationPageID) {
        this.PublicationPageID = PublicationPageID;
    }

    public void setTemplate(String Template) {
        this.Template = Template;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    @Override
    public String toString() {
        // Prints only the page number and key, so it never touches the cached child lists.
        return "PublicationPage{" +
                "PageNumber=" + PageNumber +
                ", PublicationPageID=" + PublicationPageID +
                '}';
    }
}
