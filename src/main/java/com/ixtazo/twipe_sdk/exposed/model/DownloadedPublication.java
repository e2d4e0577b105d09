/*
 * An immutable value that names a publication by content package ID and publication ID, and also
 * carries a date, a thumbnail path and a download token. It crosses Android process or component
 * boundaries as a Parcel. writeToParcel writes the five fields in a fixed order, and CREATOR
 * rebuilds them through the Parcel constructor, which reads them back in that same order. Equality
 * and hashing cover all five fields, so two instances with the same IDs but different dates are
 * distinct.
 */
package com.ixtazo.twipe_sdk.exposed.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public final class DownloadedPublication implements Parcelable {

    /**
     * The fields are final and have no setters, so an instance never changes after it is
     * constructed.
     */
    private final int contentPackageId;
    private final int publicationId;
    private final Date publicationDate;
    private final String thumbnailPath;
    private final String downloadToken;

    /**
     * Stores each argument exactly as given with no validation, so any reference argument may be
     * null here.
     */
    public DownloadedPublication(int contentPackageId, int publicationId, Date publicationDate, String thumbnailPath,
                                 String downloadToken) {
        this.contentPackageId = contentPackageId;
        this.publicationId = publicationId;
        this.publicationDate = publicationDate;
        this.thumbnailPath = thumbnailPath;
        this.downloadToken = downloadToken;
    }

    /**
     * Create an instance identifying a downloadable publication, with current date as date, thumbnail path and download token left empty
     *
     * @param contentPackageId The content package ID for the publication.
     * @param publicationId    The publication ID for the publication.
     */
    public DownloadedPublication(int contentPackageId, int publicationId) {
        this.contentPackageId = contentPackageId;
        this.publicationId = publicationId;
        // The date is taken at construction time. Two instances built with IDs 5 and 7 a
        // millisecond apart are therefore not equal.
        this.publicationDate = new Date();
        this.thumbnailPath = "";
        this.downloadToken = "";
    }

    /* Parceling methods. */
    @SuppressWarnings("WeakerAccess")
    protected DownloadedPublication(Parcel in) {
        // The reads must match writeToParcel exactly: int, int, long, String, String. Swapping
        // either side would put the publication ID into the content package ID, and so on down the
        // list.
        contentPackageId = in.readInt();
        publicationId = in.readInt();
        // The date travels only as epoch milliseconds and is rebuilt into an equal Date here.
        publicationDate = new Date(in.readLong());
        thumbnailPath = in.readString();
        downloadToken = in.readString();
    }

    /* Parcelable flag. */
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /*
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link android.os.Parcelable#PARCELABLE_WRITE_RETURN_VALUE}
    */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contentPackageId);
        dest.writeInt(publicationId);
        // getTime is called directly, so publicationDate must be non-null before this object is
        // parceled.
        dest.writeLong(publicationDate.getTime());
        dest.writeString(thumbnailPath);
        dest.writeString(downloadToken);
    }

    /**
     * Parcelable creator.
     */
    public static final Creator<DownloadedPublication> CREATOR = new Creator<DownloadedPublication>() {
        @Override
        public DownloadedPublication createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the fields in write order.
            return new DownloadedPublication(in);
        }

        @Override
        public DownloadedPublication[] newArray(int size) {
            // Returns an array of nulls with the requested length, as the Parcelable contract
            // expects.
            return new DownloadedPublication[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        //noinspection SimplifiableIfStatement
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            // Because the class is final, the getClass check above is equivalent to an instanceof
            // test.
            DownloadedPublication that = (DownloadedPublication) o;
            //noinspection RedundantIfStatement
            if (contentPackageId != that.contentPackageId || publicationId != that.publicationId || !Objects.equals(publicationDate, that.publicationDate) || !Objects.equals(thumbnailPath, that.thumbnailPath) || !Objects.equals(downloadToken, that.downloadToken)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal instances always produce
        // equal hash codes.
        return Objects.hash(contentPackageId, publicationId, publicationDate, thumbnailPath, downloadToken);
    }

    @Override
    public String toString() {
        return "PublicationInfo{" +
                "contentPackageId=" + contentPackageId +
                ", publicationId=" + publicationId +
                ", publicationDate=" + publicationDate +
                ", thumbnailPath=" + thumbnailPath +
                ", downloadToken=" + downloadToken +
                '}';
    }

    public int getContentPackageId() {
        return contentPackageId;
    }

    public String getDownloadToken() {
        return downloadToken;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    public int getPublicationId() {
        return publicationId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }
}
