package com.ixtazo.twipe_sdk.old.data.database.daoless;

import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoSession;
import com.ixtazo.twipe_sdk.old.data.database.model.PublicationPage;
import com.ixtazo.twipe_sdk.old.data.database.model.PublicationPageContent;
import com.ixtazo.twipe_sdk.old.data.database.model.PublicationPageContentItem;

import java.util.List;

/**
 * Wraps a PublicationPage and forwards the entity fields, relations and persistence calls to it.
 * Only the page number lives in the wrapper itself.
 */
public class PublicationPageDaoLess extends PublicationPage {

    /**
     * Holds the page number for the wrapper alone. It is never written to innerObject, so update()
     * does not persist it.
     */
    private int PageNumberNotSynced;
    private PublicationPage innerObject;

    /**
     * Copies the page number once. Later changes to the wrapped entity's page number do not show
     * here. A null ppObject fails on getPageNumber.
     */
    public static PublicationPageDaoLess create(PublicationPage ppObject) {
        PublicationPageDaoLess pp = new PublicationPageDaoLess();
        pp.innerObject = ppObject;
        // update otherwise irrelevant for the SQLite database, but saved in this class
        pp.setPageNumber(ppObject.getPageNumber());
        return pp;
    }

    @Override
    public String toString() {
        return "PublicationPageDaoLess{" +
                "PageNumber=" + getPageNumber() +
                ", PublicationPageID=" + getPublicationPageID() +
                '}';
    }

    /**
     * The session goes to the wrapped entity. That entity resolves the relations and runs delete,
     * update and refresh.
     */
    public void __setDaoSession(DaoSession daoSession) {
        innerObject.__setDaoSession(daoSession);
    }

    public void setPublicationPageID(long PublicationPageID) {
        innerObject.setPublicationPageID(PublicationPageID);
    }

    public long getPublicationPageID() {
        return innerObject.getPublicationPageID();
    }

    public String getPageLabel() {
        return innerObject.getPageLabel();
    }

    public void setPageLabel(String PageLabel) {
        innerObject.setPageLabel(PageLabel);
    }

    public String getPagePositionType() {
        return innerObject.getPagePositionType();
    }

    public void setPagePositionType(String PagePositionType) {
        innerObject.setPagePositionType(PagePositionType);
    }

    public String getExternalPageReference() {
        return innerObject.getExternalPageReference();
    }

    public void setExternalPageReference(String ExternalPageReference) {
        innerObject.setExternalPageReference(ExternalPageReference);
    }

    public String getPageCategory() {
        return innerObject.getPageCategory();
    }

    public void setPageCategory(String PageCategory) {
        innerObject.setPageCategory(PageCategory);
    }

    public Boolean getPDFDownloaded() {
        return innerObject.getPDFDownloaded();
    }

    public void setPDFDownloaded(Boolean PDFDownloaded) {
        innerObject.setPDFDownloaded(PDFDownloaded);
    }

    public String getTemplate() {
        return innerObject.getTemplate();
    }

    public void setTemplate(String Template) {
        innerObject.setTemplate(Template);
    }

    public String getTimestamp() {
        return innerObject.getTimestamp();
    }

    public void setTimestamp(String Timestamp) {
        innerObject.setTimestamp(Timestamp);
    }

    public long getPublicationID() {
        return innerObject.getPublicationID();
    }

    public void setPublicationID(long PublicationID) {
        innerObject.setPublicationID(PublicationID);
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public synchronized List<PublicationPageContent> getPagecontent() {
        return innerObject.getPagecontent();
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetPagecontent() {
        innerObject.resetPagecontent();
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public synchronized List<PublicationPageContentItem> getPageContentItems() {
        return innerObject.getPageContentItems();
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetPageContentItems() {
        innerObject.resetPageContentItems();
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        innerObject.delete();
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        innerObject.update();
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        innerObject.refresh();
    }

    /**
     * Reads the wrapper's copy, which may differ from innerObject's page number after
     * setPageNumber.
     */
    @Override
    public int getPageNumber() {
        return PageNumberNotSynced;
    }

    @Override
    public void setPageNumber(int PageNumber) {
        PageNumberNotSynced = PageNumber;
    }
}
