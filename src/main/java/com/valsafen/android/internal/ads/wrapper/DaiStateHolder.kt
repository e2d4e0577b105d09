package com.valsafen.android.internal.ads.wrapper

import com.valsafen.android.api.ads.GoogleImaAd
import com.valsafen.android.api.ads.dai.GoogleDaiIntegration
import com.valsafen.android.api.ads.ima.GoogleImaAdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.ads.wrapper.AdEventDispatcher
import com.valsafen.android.api.player.Player
import pribenex.ad.GoogleImaAdBreakImpl
import pribenex.ad.ImaAdAdapter

/**
 * Follows the ad events of a Google DAI stream. Each ad of the stream is shown as an ImaAdAdapter
 * over the stream's ad, in one break per ad pod; a break is completed once it has ended.
 */
internal class DaiStateHolder(player: Player, dai: GoogleDaiIntegration, dispatcher: AdEventDispatcher) :
    ImaStateHolder(dispatcher, dai::addEventListener, dai::removeEventListener) {
    private val adBreaks = HashMap<Int, GoogleImaAdBreakImpl>()
    private val ads = HashMap<GoogleImaAd, ImaAdAdapter>()

    override fun adOf(event: GoogleImaAdEvent): ImaAdAdapter? {
        val daiAd = event.ad ?: return null
        val adapter = ads.getOrPut(daiAd) {
            val podInfo = daiAd.imaAd.adPodInfo
            val adBreak = adBreaks.getOrPut(podInfo.podIndex) {
                GoogleImaAdBreakImpl(podInfo.maxDuration.toInt(), podInfo.maxDuration, podInfo.timeOffset.toInt(), podInfo)
            }
            ImaAdAdapter(adBreak).also {
                it.adId = daiAd.id
                it.skipOffset = daiAd.skipOffset
                it.podPosition = podInfo.adPosition
                it.daiAd = daiAd
                it.companions = daiAd.companions
                adBreak.ads.add(it)
            }
        }
        if (event.type == GoogleImaAdEventType.AD_BREAK_ENDED) {
            val adBreak = adapter.adBreak as GoogleImaAdBreakImpl
            adBreak.completed = true
            adBreak.maxRemainingDuration = 0.0
        }
        return adapter
    }

    override fun reset() {
        super.reset()
        adBreaks.clear()
        ads.clear()
    }
}
