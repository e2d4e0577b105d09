package com.ixtazo.twipe_sdk.old.api.model;

/**
 * A listed content package whose shelf date has not passed.
 */
public class TWNonExpiredShelfPublicationObject extends TWKiosquePublication {
}
