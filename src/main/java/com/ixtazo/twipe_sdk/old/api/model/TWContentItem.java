/*
 * Carries one content item, with its ids, type, title, texts, author, local path, URL and file
 * name, and can be passed between Android components either by Java serialization or as a
 * Parcelable. writeToParcel and the Parcel constructor must stay in step: both handle the same
 * fields in the same order, with a marker byte before the nullable ContentID and a byte for the
 * boolean. CREATOR is the field Android uses to rebuild items from a parcel.
 */
package com.ixtazo.twipe_sdk.old.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TWContentItem implements Serializable, Parcelable {

    /**
     * Fixed so serialized data stays readable while the fields stay compatible; changing it makes
     * previously serialized items fail to load.
     */
    private static final long serialVersionUID = -6166647587948995360L;

    private String Author;
    /**
     * Boxed so it can be null, which the parcel code encodes with a marker byte; ContentItemId
     * below is primitive and always present.
     */
    private Long ContentID;
    private long ContentItemId;
    private String ContentType;
    private String HtmlText;
    private String ShortText;
    private String Title;
    private String contentItemPath;
    private String fileName;
    private boolean isOnlineImage;
    private String contentItemUrl;

    public TWContentItem() {
    }

    /**
     * Leaves path, URL and file name null and isOnlineImage false.
     */
    public TWContentItem(long id, String type, String title, String shortText, String text, String author, Long contentID) {
        ContentItemId = id;
        ContentType = type;
        Title = title;
        ShortText = shortText;
        HtmlText = text;
        Author = author;
        ContentID = contentID;
    }

    public TWContentItem(long id) {
        ContentItemId = id;
    }

    public String getAuthor() {
        return Author;
    }

    public Long getContentID() {
        return ContentID;
    }

    public long getContentItemId() {
        return ContentItemId;
    }

    public String getContentItemPath() {
        return contentItemPath;
    }

    public String getContentItemUrl() {
        return contentItemUrl;
    }

    public String getContentType() {
        return ContentType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHtmlText() {
        return HtmlText;
    }

    public String getShortText() {
        return ShortText;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isOnlineImage() {
        return isOnlineImage;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public void setContentID(Long contentID) {
        ContentID = contentID;
    }

    public void setContentItemId(long contentItemId) {
        ContentItemId = contentItemId;
    }

    public void setContentItemPath(String contentItemPath) {
        this.contentItemPath = contentItemPath;
    }

    public void setContentItemUrl(String contentItemUrl) {
        this.contentItemUrl = contentItemUrl;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHtmlText(String htmlText) {
        HtmlText = htmlText;
    }

    public void setOnlineImage(boolean isOnlineImage) {
        this.isOnlineImage = isOnlineImage;
    }

    public void setShortText(String shortText) {
        ShortText = shortText;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Read order must mirror writeToParcel exactly; one field out of place shifts every later read
     * and corrupts the rest of the item.
     */
    protected TWContentItem(Parcel in) {
        ContentItemId = in.readLong();
        ContentType = in.readString();
        Title = in.readString();
        ShortText = in.readString();
        HtmlText = in.readString();
        Author = in.readString();
        // Marker byte 0 means no ContentID was written; any other value means a long follows.
        if (in.readByte() == 0) {
            ContentID = null;
        } else {
            ContentID = in.readLong();
        }
        contentItemPath = in.readString();
        contentItemUrl = in.readString();
        fileName = in.readString();
        // Any nonzero byte reads as true.
        isOnlineImage = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ContentItemId);
        dest.writeString(ContentType);
        dest.writeString(Title);
        dest.writeString(ShortText);
        dest.writeString(HtmlText);
        dest.writeString(Author);
        // Example: a null ContentID writes only byte 0, while ContentID 42 writes byte 1 followed
        // by the long 42.
        if (ContentID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(ContentID);
        }
        dest.writeString(contentItemPath);
        dest.writeString(contentItemUrl);
        dest.writeString(fileName);
        dest.writeByte((byte) (isOnlineImage ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android finds this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<TWContentItem> CREATOR = new Creator<TWContentItem>() {
        @Override
        public TWContentItem createFromParcel(Parcel in) {
            return new TWContentItem(in);
        }

        @Override
        public TWContentItem[] newArray(int size) {
            return new TWContentItem[size];
        }
    };

}
