package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.valsafen.android.api.ads.ima.GoogleImaAdBreak
import com.valsafen.android.api.event.ads.AdIntegrationKind
import java.util.ArrayList

/**
 * The offset is fixed at construction; the pod info and ads arrive later.
 */
class ImaAdBreak(private val timeOffset: Int, private val adIntegrationKind: AdIntegrationKind): GoogleImaAdBreak {
    // Filled with null placeholders by `initAds`; each ad is then set with `setAd`
    private val ads = ArrayList<ImaAd?>()

    private var podInfo: AdPodInfo? = null
    override fun getAds(): List<ImaAd?> {
        return ads
    }

    override fun getCustomData(): Any? {
        // not implemented
        return null
    }

    override fun getIntegration(): AdIntegrationKind {
        return adIntegrationKind
    }

    override fun getCustomIntegration(): String? {
        // not applicable for Google IMA
        return null
    }

    override fun getTimeOffset(): Int {
        return timeOffset
    }

    // -1 while the ad pod info is not known
    override fun getMaxDuration(): Int {
        val adPodInfo = getImaAdPodInfo()
        // Truncated toward zero, so 30.9 becomes 30.
        return if (adPodInfo == null) -1 else adPodInfo.maxDuration.toInt()
    }

    override fun getMaxRemainingDuration(): Double {
        // not applicable for Google IMA
        return -1.0
    }

    override fun getImaAdPodInfo(): AdPodInfo? {
        return podInfo
    }

    /**
     * Reserves one null slot per ad in the pod, so setAd can fill them by index in any order.
     */
    fun initAds(adPodInfo: AdPodInfo) {
        podInfo = adPodInfo
        val podTotalAds = adPodInfo.totalAds
        for (i in 0 until podTotalAds) {
            ads.add(null)
        }
    }

    /**
     * index must be below the pod's totalAds; otherwise ArrayList throws
     * IndexOutOfBoundsException.
     */
    fun setAd(index: Int, ad: ImaAd) {
        ads[index] = ad
    }
}
