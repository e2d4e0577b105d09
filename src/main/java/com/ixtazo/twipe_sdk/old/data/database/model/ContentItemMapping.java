/*
 * Links a publication page content item, a publication and a content item through their three long
 * IDs, and carries its own Long id. DaoSession registers this class with ContentItemMappingDao.
 */
package com.ixtazo.twipe_sdk.old.data.database.model;

public class ContentItemMapping {

    /**
     * id is a nullable Long, while the three link IDs are primitives that read 0 until they are
     * set.
     */
    private Long id;
    private long PublicationPageContentItemID;
    private long PublicationID;
    private long ContentItemID;

    public ContentItemMapping() {
        super();
    }

    public ContentItemMapping(Long id) {
        this.id = id;
    }

    /**
     * The last two parameters have the same names as their fields, so the this. qualifiers are
     * required. Without them each value would be assigned to itself, and the fields would keep 0.
     */
    public ContentItemMapping(Long id, long publicationPageContentItemID,
                              long PublicationID, long ContentItemID) {
        super();
        this.id = id;
        this.PublicationPageContentItemID = publicationPageContentItemID;
        this.PublicationID = PublicationID;
        this.ContentItemID = ContentItemID;
    }

    public long getContentItemID() {
        return ContentItemID;
    }

    public Long getId() {
        return id;
    }

    public long getPublicationID() {
        return PublicationID;
    }

    public long getPublicationPageContentItemID() {
        return PublicationPageContentItemID;
    }

    public void setContentItemID(long contentItemID) {
        this.ContentItemID = contentItemID;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPublicationID(long publicationID) {
        this.PublicationID = publicationID;
    }

    public void setPublicationPageContentItemID(long publicationPageContentItemID) {
        this.PublicationPageContentItemID = publicationPageContentItemID;
    }
}
