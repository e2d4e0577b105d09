/*
 * Plain data holder for one content region placed on a publication page. It stores the content ID,
 * the region's position and size, and an Order value that PublicationPage uses to sort regions. It
 * holds no DAO session, so it does no loading or persisting of its own.
 */
package com.ixtazo.twipe_sdk.old.data.database.model;

public class PublicationPageContent {

    private long PublicationPageContentID;
    private int ContentID;
    /**
     * Sort key used by PublicationPage.getPagecontent; lower values come first.
     */
    private int Order;
    private int PublicationID;
    /**
     * Position and size are boxed, so each can be null when not provided.
     */
    private Integer StartX;
    private Integer StartY;
    private Integer Width;
    private Integer Height;
    private long PublicationPageID;

    public PublicationPageContent() {
    }

    /**
     * The parameters are not in field order: order comes last. E.g. new PublicationPageContent(1,
     * 42, 3, 0, 0, 100, 50, 9, 2) gives ContentID 42, PublicationID 3, PublicationPageID 9 and
     * Order 2.
     */
    public PublicationPageContent(long publicationPageContentID, int contentID, int publicationID, Integer startX, Integer startY, Integer width, Integer height, long publicationPageID, int order) {
        PublicationPageContentID = publicationPageContentID;
        ContentID = contentID;
        Order = order;
        PublicationID = publicationID;
        StartX = startX;
        StartY = startY;
        Width = width;
        Height = height;
        PublicationPageID = publicationPageID;
    }

    public PublicationPageContent(long PublicationPageContentID) {
        this.PublicationPageContentID = PublicationPageContentID;
    }

    @Override
    public boolean equals(Object o) {

        if(o == null)
            return false;

        if(!(o instanceof PublicationPageContent))
            return false;

        PublicationPageContent pageContent = (PublicationPageContent) o;

        // Equality rests on ContentID alone, so two regions with ContentID 42 on different pages
        // or positions are equal, and list lookups such as contains or remove match on that value.
        return pageContent.ContentID == this.ContentID;
    }

    public int getContentID() {
        return this.ContentID;
    }

    public Integer getHeight() {
        return this.Height;
    }

    public int getOrder() {
        return this.Order;
    }

    public int getPublicationID() {
        return this.PublicationID;
    }

    public long getPublicationPageContentID() {
        return this.PublicationPageContentID;
    }

    public long getPublicationPageID() {
        return this.PublicationPageID;
    }

    public Integer getStartX() {
        return this.StartX;
    }

    public Integer getStartY() {
        return this.StartY;
    }

    public Integer getWidth() {
        return this.Width;
    }

    public void setContentID(int ContentID) {
        this.ContentID = ContentID;
    }

    public void setHeight(Integer Height) {
        this.Height = Height;
    }

    public void setOrder(int Order) {
        this.Order = Order;
    }

    public void setPublicationID(int PublicationID) {
        this.PublicationID = PublicationID;
    }

    public void setPublicationPageContentID(long PublicationPageContentID) {
        this.PublicationPageContentID = PublicationPageContentID;
    }

    public void setPublicationPageID(long PublicationPageID) {
        this.PublicationPageID = PublicationPageID;
    }

    public void setStartX(Integer StartX) {
        this.StartX = StartX;
    }

    public void setStartY(Integer StartY) {
        this.StartY = StartY;
    }

    public void setWidth(Integer Width) {
        this.Width = Width;
    }

}
