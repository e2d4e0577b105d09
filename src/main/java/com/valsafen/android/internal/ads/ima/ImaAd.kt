/*
 * Adapts a native IMA ad to the GoogleImaAd interface, mostly by reading the wrapped object on
 * each call. Companion ads and universal ad IDs are instead wrapped once at construction, and
 * every getter call returns those same lists. The owning break and the integration kind are also
 * fixed at construction.
 */
package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.CompanionAd
import com.valsafen.android.api.ads.GoogleImaAd
import com.valsafen.android.api.ads.UniversalAdId
import com.valsafen.android.api.event.ads.AdIntegrationKind
import java.util.ArrayList

/**
 * Wraps a native Google IMA Ad together with its ad break and integration kind.
 *
 * @param imaAd the native Ima Ad that this wraps
 * @param adBreak the GoogleImaAdBreak in which this ad is set
 * @param adIntegrationKind the kind of integration
 */
class ImaAd(private val imaAd: Ad, private val adBreak: ImaAdBreak,
            private val adIntegrationKind: AdIntegrationKind): GoogleImaAd {
    /**
     * These are declared above the init block, so they already exist when it fills them. Kotlin
     * runs property initializers and init blocks in source order.
     */
    private val universalAdIds = ArrayList<GoogleImaUniversalAdIdWrapper>()
    private val companions = ArrayList<ImaCompanionAd>()

    override fun getAdSystem(): String? {
        return imaAd.adSystem
    }

    override fun getCustomData(): Any? {
        // not implemented
        return null
    }

    override fun getCustomIntegration(): String? {
        // not applicable for Google IMA
        return null
    }

    override fun getCreativeId(): String? {
        return imaAd.creativeId
    }

    override fun getId(): String {
        return imaAd.adId
    }

    override fun getSkipOffset(): Int {
        // toInt drops the fractional seconds, so 5.9 becomes 5.
        return imaAd.skipTimeOffset.toInt()
    }

    override fun getTraffickingParameters(): String {
        return imaAd.traffickingParameters
    }

    override fun getType(): String {
        return if (imaAd.isLinear) "linear" else "nonlinear"
    }

    override fun getVastMediaBitrate(): Int {
        return imaAd.vastMediaBitrate
    }

    override fun getWrapperAdIds(): List<String?> {
        // The spread copies the native array into a new read-only list, so later changes to that
        // array are not seen.
        return listOf(*imaAd.adWrapperIds)
    }

    override fun getWrapperAdSystems(): List<String?> {
        return listOf(*imaAd.adWrapperSystems)
    }

    override fun getWrapperCreativeIds(): List<String?> {
        return listOf(*imaAd.adWrapperCreativeIds)
    }

    override fun getAdBreak(): AdBreak {
        return adBreak
    }

    override fun getCompanions(): List<CompanionAd> {
        // Returns the list built in init, not a copy.
        return companions
    }

    override fun getImaAd(): Ad {
        return imaAd
    }

    override fun getIntegration(): AdIntegrationKind {
        return adIntegrationKind
    }

    override fun getUniversalAdIds(): List<UniversalAdId> {
        return universalAdIds
    }

    init {
        // Runs once, so companions or IDs that the native ad gains later are not reflected.
        for (ad in imaAd.companionAds) {
            companions.add(ImaCompanionAd(ad))
        }

        for (id in imaAd.universalAdIds) {
            universalAdIds.add(GoogleImaUniversalAdIdWrapper(id))
        }
    }
}
