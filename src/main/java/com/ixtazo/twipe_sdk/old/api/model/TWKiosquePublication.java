/*
 * Gson maps the API's ContentPackage JSON fields onto the public fields, and asContentPackage
 * copies them into a new database ContentPackage keyed by the package id.
 */
package com.ixtazo.twipe_sdk.old.api.model;

import com.google.gson.annotations.SerializedName;
import com.ixtazo.twipe_sdk.old.data.database.model.ContentPackage;

/**
 * A content package as the API lists it, before it is stored.
 */
public class TWKiosquePublication {

    @SerializedName("ContentPackageID")
    public long contentPackageId;

    @SerializedName("ContentPackageName")
    public String contentPackageName;

    @SerializedName("ContentPackageFormat")
    public String contentPackageFormat;

    public ContentPackage asContentPackage() {
        // Only builds the entity; nothing here writes it to the database.
        ContentPackage contentPackage = new ContentPackage(contentPackageId);
        contentPackage.setContentPackageName(contentPackageName);
        contentPackage.setContentPackageFormat(contentPackageFormat);
        return contentPackage;
    }
}
