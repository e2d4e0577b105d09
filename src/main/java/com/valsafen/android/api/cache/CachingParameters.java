/*
 * Holds the expiration date of a caching task, set once in the constructor.
 */
package com.valsafen.android.api.cache;

import java.util.Date;

public class CachingParameters {
    private final Date expirationDate;

    public CachingParameters(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }
}
