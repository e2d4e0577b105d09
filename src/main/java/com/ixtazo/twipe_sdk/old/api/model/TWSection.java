/*
 * Describes one section of a publication by name, download and supplement flags, publication id
 * and content package id, with value equality over all six fields. Names compare without regard to
 * case, and hashCode lowercases the name so that equal sections hash alike. The shorter
 * constructors fill the fields they lack with false and zero.
 */
package com.ixtazo.twipe_sdk.old.api.model;

import java.util.Locale;

public class TWSection {
    private String name;
    private boolean downloaded;
    private boolean supplement;
    private boolean nonexpiredSelfDateSupplement;
    private long publicationId;
    private long contentPackageId;

    public TWSection(String name, boolean downloaded, boolean supplement,
                     boolean nonexpiredSelfDateSupplement, long publicationId,
                     long contentPackageId) {
        super();
        this.name = name;
        this.downloaded = downloaded;
        this.supplement = supplement;
        this.nonexpiredSelfDateSupplement = nonexpiredSelfDateSupplement;
        this.publicationId = publicationId;
        this.contentPackageId = contentPackageId;
    }

    public TWSection(String name, boolean downloaded, boolean supplement,
                     long publicationId) {
        // Delegates with the non-expired flag false and content package id 0.
        this(name, downloaded, supplement, false, publicationId, 0);
    }

    /**
     * Only the name is set; flags stay false and both ids stay 0.
     */
    public TWSection(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object otherSection) {
        if (this == otherSection)
            return true;

        if (otherSection == null)
            return false;

        if (getClass() != otherSection.getClass())
            return false;

        TWSection section = (TWSection) otherSection;
        if (downloaded != section.downloaded)
            return false;
        if (supplement != section.supplement)
            return false;
        if (nonexpiredSelfDateSupplement != section.nonexpiredSelfDateSupplement)
            return false;
        if (publicationId != section.publicationId)
            return false;
        if (contentPackageId != section.contentPackageId)
            return false;
        return name.equalsIgnoreCase(section.name);
    }

    /**
     * Lowercasing with Locale.ROOT mirrors the case-insensitive name check in equals and keeps the
     * hash independent of device locale rules. A null name throws NullPointerException here.
     */
    @Override
    public int hashCode() {
        // Include a hash for each field.
        int result = name.toLowerCase(Locale.ROOT).hashCode();
        result = 31 * result + (downloaded ? 1 : 0);
        result = 31 * result + (supplement ? 1 : 0);
        result = 31 * result + (nonexpiredSelfDateSupplement ? 1 : 0);
        // Folds the 64-bit id into 32 bits by XORing its upper and lower halves. Example: id 5
        // gives 5, and id 2^32 gives 1.
        result = 31 * result + (int) (publicationId ^ (publicationId >>> 32));
        result = 31 * result + (int) (contentPackageId ^ (contentPackageId >>> 32));

        return result;
    }

    public long getContentPackageId() {
        return contentPackageId;
    }

    public String getName() {
        return name;
    }

    public long getPublicationId() {
        return publicationId;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isNonexpiredSelfDateSupplement() {
        return nonexpiredSelfDateSupplement;
    }

    public boolean isSupplement() {
        return supplement;
    }

    /**
     * These setters change fields used by equals and hashCode, so a section changed while stored
     * as a hash key can no longer be found under its new hash.
     */
    public void setContentPackageId(long contentPackageId) {
        this.contentPackageId = contentPackageId;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNonexpiredSelfDateSupplement(
            boolean nonexpiredSelfDateSupplement) {
        this.nonexpiredSelfDateSupplement = nonexpiredSelfDateSupplement;
    }

    public void setPublicationId(long publicationId) {
        this.publicationId = publicationId;
    }

    public void setSupplement(boolean supplement) {
        this.supplement = supplement;
    }

}
