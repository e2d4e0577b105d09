package com.ixtazo.twipe_sdk.old.data.database.model;

/**
 * Entity row for a content item placed on a page, linked by PublicationPageID. ContentItemMapping
 * ties it to its content item.
 */
public class PublicationPageContentItem {

    private long PublicationPageContentItemID;
    private long PublicationPageID;

    public long getPublicationPageContentItemID() {
        return this.PublicationPageContentItemID;
    }

    public long getPublicationPageID() {
        return this.PublicationPageID;
    }

    public void setPublicationPageContentItemID(long PublicationPageContentItemID) {
        this.PublicationPageContentItemID = PublicationPageContentItemID;
    }

    public void setPublicationPageID(long PublicationPageID) {
        this.PublicationPageID = PublicationPageID;
    }
}
