/*
 * Holds one content item as a plain bean: its ContentItemId key, content type, super, main and sub
 * titles, short, intro and HTML text, author, byline, URL, external reference and a ContentID.
 * DaoSession registers this class with ContentItemDao. Apart from the getters and setters, the
 * only logic is hasEmptyHtmlBody, which tells whether HtmlText holds anything.
 */
package com.ixtazo.twipe_sdk.old.data.database.model;

public class ContentItem {

    private long ContentItemId;
    private String ContentType;
    private String SuperTitle;
    private String Title;
    private String SubTitle;
    private String ShortText;
    private String IntroText;
    private String HtmlText;
    private String Author;
    private String ContentItemUrl;
    private String Byline;
    private String ExternalContentItemReference;
    /**
     * ContentID is a nullable Long, unlike the primitive key, so an item can exist with no
     * ContentID set.
     */
    private Long ContentID;

    public ContentItem() {
        super();
    }

    /**
     * Sets only the key, and every other field stays null.
     */
    public ContentItem(long contentItemId) {
        ContentItemId = contentItemId;
    }

    /**
     * The parameters do not follow the field order, because contentID comes before
     * externalContentItemReference. A call written in field order would put a String where the
     * Long goes and fail to compile. Mixing up any of the String arguments, however, compiles and
     * stores the values in the wrong fields.
     */
    public ContentItem(long contentItemId, String contentType,
                       String superTitle, String title, String subTitle, String shortText,
                       String introText, String htmlText, String author,
                       String contentItemUrl, String byline, Long contentID,
                       String externalContentItemReference) {
        this.ContentItemId = contentItemId;
        this.ContentType = contentType;
        this.SuperTitle = superTitle;
        this.Title = title;
        this.SubTitle = subTitle;
        this.ShortText = shortText;
        this.IntroText = introText;
        this.HtmlText = htmlText;
        this.Author = author;
        this.ContentItemUrl = contentItemUrl;
        this.Byline = byline;
        this.ExternalContentItemReference = externalContentItemReference;
        this.ContentID = contentID;
    }

    /**
     * Only null and the zero-length string count as empty. A body of a single space has length 1
     * and returns false, so HTML made only of whitespace is treated as content.
     */
    public boolean hasEmptyHtmlBody() {
        return HtmlText == null || HtmlText.length() == 0;
    }

    public String getAuthor() {
        return Author;
    }

    public String getByline() {
        return Byline;
    }

    public Long getContentID() {
        return ContentID;
    }

    /**
     * The key is a primitive long, so an item built with the no-argument constructor reports 0
     * here until setContentItemId runs.
     */
    public long getContentItemId() {
        return ContentItemId;
    }

    public String getContentItemUrl() {
        return ContentItemUrl;
    }

    public String getContentType() {
        return ContentType;
    }

    public String getExternalContentItemReference() {
        return ExternalContentItemReference;
    }

    public String getHtmlText() {
        return HtmlText;
    }

    public String getIntroText() {
        return IntroText;
    }

    public String getShortText() {
        return ShortText;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public String getSuperTitle() {
        return SuperTitle;
    }

    public String getTitle() {
        return Title;
    }

    public void setAuthor(String author) {
        this.Author = author;
    }

    public void setByline(String byline) {
        this.Byline = byline;
    }

    public void setContentID(Long contentID) {
        this.ContentID = contentID;
    }

    public void setContentItemId(long contentItemId) {
        this.ContentItemId = contentItemId;
    }

    public void setContentItemUrl(String contentItemUrl) {
        this.ContentItemUrl = contentItemUrl;
    }

    public void setContentType(String contentType) {
        this.ContentType = contentType;
    }

    public void setExternalContentItemReference(String externalContentItemReference) {
        this.ExternalContentItemReference = externalContentItemReference;
    }

    public void setHtmlText(String htmlText) {
        this.HtmlText = htmlText;
    }

    public void setIntroText(String introText) {
        this.IntroText = introText;
    }

    public void setShortText(String shortText) {
        this.ShortText = shortText;
    }

    public void setSubTitle(String subTitle) {
        this.SubTitle = subTitle;
    }

    public void setSuperTitle(String superTitle) {
        this.SuperTitle = superTitle;
    }

    public void setTitle(String title) {
        this.Title = title;
    }
}
