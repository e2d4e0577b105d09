package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.CompanionAd
import com.valsafen.android.api.ads.ima.GoogleImaCompanionAd

/**
 * Fields that IMA does not expose return an empty string rather than null, so callers never get
 * null from them.
 */
class ImaCompanionAd(private val imaCompanionAd: CompanionAd): GoogleImaCompanionAd {
    override fun getAdSlotId(): String {
        // not applicable for Google IMA
        return ""
    }

    override fun getWidth(): Int {
        return imaCompanionAd.width
    }

    override fun getHeight(): Int {
        return imaCompanionAd.height
    }

    override fun getResourceURI(): String {
        // The native resource value is exposed as the resource URI.
        return imaCompanionAd.resourceValue
    }

    override fun getClickThrough(): String {
        // not applicable for Google IMA
        return ""
    }

    override fun getAltText(): String {
        // not applicable for Google IMA
        return ""
    }

    override fun getType(): String {
        // not applicable for Google IMA
        return ""
    }

    override fun getImaCompanionAd(): CompanionAd {
        return imaCompanionAd
    }
}
