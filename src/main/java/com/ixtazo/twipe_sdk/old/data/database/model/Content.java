package com.ixtazo.twipe_sdk.old.data.database.model;

/**
 * Entity row for a content, keyed by the ContentID that PublicationPageContent points at.
 */
public class Content {

    private long ContentID;

    public long getContentID() {
        return this.ContentID;
    }

    public void setContentID(long ContentID) {
        this.ContentID = ContentID;
    }
}
