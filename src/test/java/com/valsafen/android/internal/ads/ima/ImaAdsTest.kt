/*
 * Checks that ImaAd, ImaCompanionAd and ImaAdBreak read their values from the wrapped IMA objects.
 * It also checks that ImaAdEventDispatcher maps IMA event types by name and turns each IMA error
 * into an IMA-specific event followed by a generic ad error event. IMA interfaces are built with
 * fake, which answers each named getter with the value paired with it.
 */
package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.CompanionAd
import com.google.ads.interactivemedia.v3.api.UniversalAdId
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.event.ads.AdIntegrationKind.GOOGLE_IMA
import com.valsafen.android.internal.adevents.ErrorMessageEvent
import com.valsafen.android.internal.adsintegration.AdsEventTarget
import com.valsafen.android.internal.fake
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ImaAdsTest {
    private fun imaAd(linear: Boolean): Ad = fake(
        "getAdSystem" to "GDFP", "getAdId" to "ad1", "getSkipTimeOffset" to 5.7, "isLinear" to linear,
        "getVastMediaBitrate" to 800, "getAdWrapperIds" to arrayOf("w1", "w2"),
        "getCompanionAds" to listOf(fake<CompanionAd>("getWidth" to 300, "getHeight" to 250, "getResourceValue" to "https://c/1.png")),
        "getUniversalAdIds" to arrayOf(fake<UniversalAdId>()),
    )

    @Test
    fun imaAdAndBreakExposeTheImaDataThroughTheApiGetters() {
        val adBreak = ImaAdBreak(30, GOOGLE_IMA)
        val ad = ImaAd(imaAd(true), adBreak, GOOGLE_IMA)
        // The skip offset 5.7 comes out as the whole number 5, and a linear ad reports its type as
        // linear.
        assertEquals(listOf("GDFP", "ad1", 5, "linear", 800, listOf("w1", "w2")),
            listOf(ad.adSystem, ad.id, ad.skipOffset, ad.type, ad.vastMediaBitrate, ad.wrapperAdIds))
        assertEquals("nonlinear", ImaAd(imaAd(false), adBreak, GOOGLE_IMA).type)
        val companion = ad.companions.single() as ImaCompanionAd
        assertEquals(listOf(300, 250, "https://c/1.png", ""), listOf(companion.width, companion.height, companion.resourceURI, companion.adSlotId))
        assertEquals(1, ad.universalAdIds.size)
        assertSame(adBreak, ad.adBreak)

        assertEquals(-1, adBreak.maxDuration)
        // initAds sizes the ads list from the pod's total of 2 with empty slots and truncates the
        // max duration 30.9 to 30; setAd fills slot 1 only, so slot 0 stays null.
        adBreak.initAds(fake<AdPodInfo>("getTotalAds" to 2, "getMaxDuration" to 30.9))
        adBreak.setAd(1, ad)
        assertEquals(listOf(null, ad), adBreak.ads)
        assertEquals(30, adBreak.maxDuration)
    }

    @Test
    fun dispatcherMapsEveryImaEventAndSendsErrorsAsTwoEvents() {
        // Every IMA event type must have a type of the same name, so any constant the IMA library
        // adds needs a matching type for this loop to pass.
        for (type in AdEvent.AdEventType.values()) {
            assertEquals(type.name, ImaAdEventDispatcher.toTheoEventType(type).name)
        }
        val sent = mutableListOf<com.valsafen.android.api.event.ads.AdEvent<*>>()
        val dispatcher = ImaAdEventDispatcher(object : AdsEventTarget {
            override fun dispatchEvent(event: com.valsafen.android.api.event.ads.AdEvent<*>) { sent += event }
        })
        dispatcher.dispatchImaEvent(AdEvent.AdEventType.STARTED, null, mapOf("k" to "v"))
        // A LOAD error is sent as AD_BREAK_FETCH_ERROR and a PLAY error as the IMA AD_ERROR. Each
        // is followed by a generic AD_ERROR with the same message, which makes five events
        // together with STARTED.
        dispatcher.dispatchAdError(AdError(AdError.AdErrorType.LOAD, "no fill"), null, null)
        dispatcher.dispatchAdError(AdError(AdError.AdErrorType.PLAY, "decode"), null, null)

        assertEquals(listOf(GoogleImaAdEventType.STARTED, GoogleImaAdEventType.AD_BREAK_FETCH_ERROR, AdsEventTypes.AD_ERROR,
            GoogleImaAdEventType.AD_ERROR, AdsEventTypes.AD_ERROR), sent.map { it.type })
        assertEquals(mapOf("k" to "v"), (sent[0] as ImaAdEvent).adData)
        assertEquals("no fill", (sent[1] as ImaAdErrorEvent).error.message)
        assertEquals(listOf("no fill", "decode"), listOf((sent[2] as ErrorMessageEvent).message, (sent[4] as ErrorMessageEvent).message))
        // With no ad passed, the generic error event has a null ad.
        assertNull((sent[2] as ErrorMessageEvent).ad)
    }
}
