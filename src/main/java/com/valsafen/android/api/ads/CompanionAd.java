/*
 * Read-only companion ad: slot, size, resource, click-through, alt text and type.
 */
package com.valsafen.android.api.ads;

public interface CompanionAd {
    String getAdSlotId();

    int getWidth();

    int getHeight();

    String getResourceURI();

    String getClickThrough();

    String getAltText();

    String getType();
}
