/*
 * Checks how AdsApiWrapper merges three ad event sources into its scheduled breaks, current break,
 * current ads and playing flag, and which events reach its listeners. The sources are the IMA
 * integration, the DAI integration and the player's own ads. A source with neither ads nor SSAI
 * makes it follow player.ads. Events are fired straight through each integration's fire. Ads,
 * breaks and events are built by fake, whose equality is identity, so list comparisons match the
 * exact instances.
 */
package com.valsafen.android.api.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.CompanionAd
import com.valsafen.android.api.ads.GoogleImaAd
import com.valsafen.android.api.ads.ima.GoogleImaAdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType.*
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdBreakEvent
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.event.ads.SingleAdEvent
import com.valsafen.android.api.source.AdIntegration
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.api.source.ssai.SsaiDescription
import com.valsafen.android.api.source.ssai.SsaiIntegration
import com.valsafen.android.engine.EngineAdIntegration
import com.valsafen.android.engine.EnginePlayer
import org.junit.Assert.*
import org.junit.Test
import pribenex.ad.GoogleImaAdBreakImpl
import pribenex.ad.ImaAdAdapter
import java.lang.reflect.Proxy

/** An interface instance answering each named getter with the given value, null otherwise. */
inline fun <reified T> fake(vararg values: Pair<String, Any?>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args[0]
            "hashCode" -> System.identityHashCode(proxy)
            else -> values.toMap()[method.name]
        }
    } as T

class AdsApiWrapperTest {
    private val player = EnginePlayer()
    private val ima = EngineAdIntegration()
    private val dai = EngineAdIntegration()
    /**
     * initialize receives all three integrations; a test can call it again to leave one out.
     */
    private val wrapper = AdsApiWrapper().apply { initialize(player, ima, dai) }
    /**
     * Records each delivery in order as the event type paired with the break for break callbacks
     * or with the ad for ad callbacks, so each pair shows which callback ran.
     */
    private val received = mutableListOf<Pair<EventType<*>, Any?>>()
    private val listener = object : AdEventListener {
        override fun onAdBreakEvent(type: EventType<*>, adBreak: AdBreak?, adData: Map<String, String>?, adError: AdError?) {
            received += type to adBreak
        }

        override fun onAdEvent(type: EventType<*>, ad: Ad?, adData: Map<String, String>?, adError: AdError?) {
            received += type to ad
        }
    }
    private val imaSource = source(ads = listOf(AdDescription(AdIntegration.GOOGLE_IMA)))

    /**
     * One typed source, carrying an SSAI description only when an integration is given, plus the
     * ad descriptions as passed.
     */
    private fun source(ssai: SsaiIntegration? = null, ads: List<AdDescription>? = null) = SourceDescription(
        listOf(TypedSource.Builder("https://example.invalid/a.m3u8").ssai(ssai?.let { SsaiDescription(it) }).build()), ads, null)

    /**
     * An IMA event that reports only its type and its ad; every other getter answers null.
     */
    private fun event(type: GoogleImaAdEventType, ad: GoogleImaAd?) = fake<GoogleImaAdEvent>("getType" to type, "getAd" to ad)

    @Test
    fun imaSourceFollowsImaEventsAndReachesListeners() {
        wrapper.setSource(imaSource)
        wrapper.addEventListener(STARTED, listener)
        val adBreak = fake<AdBreak>()
        val ad = fake<GoogleImaAd>("getAdBreak" to adBreak)
        // LOADED schedules the ad's break without starting it.
        ima.fire(event(LOADED, ad))
        assertEquals(listOf(adBreak), wrapper.scheduledAdBreaks)
        // The break becomes current and the ad plays only after both starts, and the break then
        // leaves the schedule.
        ima.fire(event(AD_BREAK_STARTED, ad))
        ima.fire(event(STARTED, ad))
        assertSame(adBreak, wrapper.currentAdBreak)
        assertEquals(listOf(ad), wrapper.currentAds)
        assertTrue(wrapper.isPlaying)
        assertEquals(emptyList<AdBreak>(), wrapper.scheduledAdBreaks)
        // The listener, registered for STARTED only, received neither LOADED nor AD_BREAK_STARTED.
        assertEquals(listOf(STARTED to ad), received)

        ima.fire(event(COMPLETED, ad))
        assertFalse(wrapper.isPlaying)
        ima.fire(event(AD_BREAK_ENDED, ad))
        assertNull(wrapper.currentAdBreak)
        wrapper.removeEventListener(STARTED, listener)
        // After the listener is removed, a STARTED event records nothing, so received stays at one
        // entry.
        ima.fire(event(STARTED, ad))
        assertEquals(1, received.size)
    }

    @Test
    fun allEventsListenerGetsBreakEventsWithTheBreakUntilRemoved() {
        wrapper.setSource(imaSource)
        wrapper.addAllEventsListener(listener)
        val adBreak = fake<AdBreak>()
        val ad = fake<GoogleImaAd>("getAdBreak" to adBreak)
        ima.fire(event(AD_BREAK_STARTED, ad))
        ima.fire(event(CLICKED, ad))
        ima.fire(event(AD_PROGRESS, ad))
        // Break events arrive through onAdBreakEvent with the break, and ad events through
        // onAdEvent with the ad; AD_PROGRESS is not passed on.
        assertEquals(listOf(AD_BREAK_STARTED to adBreak, CLICKED to ad), received)
        wrapper.removeAllEventsListener(listener)
        ima.fire(event(CLICKED, ad))
        assertEquals(2, received.size)
    }

    @Test
    fun sourceWithoutAdsFollowsThePlayersGenericAdEvents() {
        wrapper.setSource(source())
        wrapper.addAllEventsListener(listener)
        val adBreak = fake<AdBreak>()
        val ad = fake<Ad>("getAdBreak" to adBreak)
        val ads = player.ads
        // These are the player's generic ad events, which the wrapper follows because the source
        // has neither ads nor SSAI.
        ads.fire(fake<AdBreakEvent>("getType" to AdsEventTypes.ADD_AD_BREAK, "getAdBreak" to adBreak))
        assertEquals(listOf(adBreak), wrapper.scheduledAdBreaks)
        ads.fire(fake<AdBreakEvent>("getType" to AdsEventTypes.AD_BREAK_BEGIN, "getAdBreak" to adBreak))
        ads.fire(fake<SingleAdEvent>("getType" to AdsEventTypes.AD_BEGIN, "getAd" to ad))
        assertSame(adBreak, wrapper.currentAdBreak)
        assertTrue(wrapper.isPlaying)
        // A skip ends playback just as COMPLETED does for IMA ads.
        ads.fire(fake<SingleAdEvent>("getType" to AdsEventTypes.AD_SKIP, "getAd" to ad))
        assertFalse(wrapper.isPlaying)
        assertEquals(listOf(AdsEventTypes.ADD_AD_BREAK to adBreak, AdsEventTypes.AD_BREAK_BEGIN to adBreak,
            AdsEventTypes.AD_BEGIN to ad, AdsEventTypes.AD_SKIP to ad), received)
    }

    @Test
    fun scheduleSkipResetAndDestroy() {
        val description = AdDescription(AdIntegration.GOOGLE_IMA)
        // Scheduling is passed on to the player's ads.
        wrapper.schedule(description)
        assertEquals(listOf(description), player.ads.scheduled)
        val ad = fake<GoogleImaAd>("getAdBreak" to fake<AdBreak>())
        // No source has been set, yet IMA events still update the wrapper.
        ima.fire(event(STARTED, ad))
        assertEquals(listOf(ad), wrapper.currentAds)

        val playerAd = fake<Ad>()
        player.ads.currentAds += playerAd
        player.ads.currentAdBreak = fake<AdBreak>()
        // After reset, the wrapper reports the player's current break, and it counts as playing
        // because the player holds an ad.
        wrapper.reset()
        assertSame(player.ads.currentAdBreak, wrapper.currentAdBreak)
        assertTrue(wrapper.isPlaying)
        wrapper.skip()
        assertFalse(wrapper.isPlaying)
        // After reset and skip, an IMA STARTED leaves currentAds empty.
        ima.fire(event(STARTED, ad))
        assertEquals(emptyList<Ad>(), wrapper.currentAds)

        // After destroy, scheduling no longer reaches the player and no break is reported.
        wrapper.destroy()
        wrapper.schedule(description)
        assertEquals(1, player.ads.scheduled.size)
        assertNull(wrapper.currentAdBreak)
    }

    @Test
    fun sourceWithoutItsIntegrationDropsTheOldHolder() {
        // Leaves out the DAI integration, so a DAI source has nothing to follow.
        wrapper.initialize(player, ima, null)
        wrapper.setSource(imaSource)
        ima.fire(event(STARTED, fake<GoogleImaAd>("getAdBreak" to fake<AdBreak>())))
        player.ads.currentAdBreak = fake<AdBreak>()
        // The IMA state is let go, and the wrapper falls back to the player's break.
        wrapper.setSource(source(SsaiIntegration.GOOGLE_DAI))
        assertSame(player.ads.currentAdBreak, wrapper.currentAdBreak)
    }

    @Test
    fun daiSourceShowsEachPodAsOneBreakOfAdaptedAds() {
        // Both a DAI SSAI description and an IMA ad description are given, and the events below
        // are fired on dai.
        wrapper.setSource(source(SsaiIntegration.GOOGLE_DAI, listOf(AdDescription(AdIntegration.GOOGLE_IMA))))
        // The pod values are read by the adapter and the break: position 1 becomes podPosition,
        // 30.7 becomes a maxDuration of 30, and 60.0 becomes a timeOffset of 60.
        val pod = fake<AdPodInfo>("getPodIndex" to 2, "getMaxDuration" to 30.7, "getTimeOffset" to 60.0, "getAdPosition" to 1)
        val imaAd = fake<com.google.ads.interactivemedia.v3.api.Ad>("getAdPodInfo" to pod)
        val companion = fake<CompanionAd>()
        val first = fake<GoogleImaAd>("getId" to "a1", "getSkipOffset" to 5, "getImaAd" to imaAd, "getAdSystem" to "GDFP",
            "getCompanions" to listOf(companion))
        val second = fake<GoogleImaAd>("getId" to "a2", "getSkipOffset" to 0, "getImaAd" to imaAd,
            "getCompanions" to emptyList<CompanionAd>())
        dai.fire(event(STARTED, first))

        val adapter = wrapper.currentAds.single() as ImaAdAdapter
        assertEquals("a1", adapter.id)
        assertEquals(5, adapter.skipOffset)
        assertEquals(1, adapter.podPosition)
        assertEquals("GDFP", adapter.adSystem)
        // The type is "linear" even though no fake getter supplies it.
        assertEquals("linear", adapter.type)
        assertSame(imaAd, adapter.imaAd)
        assertSame(companion, adapter.companions.single())
        val adBreak = adapter.adBreak as GoogleImaAdBreakImpl
        assertSame(adBreak, wrapper.currentAdBreak)
        assertEquals(30, adBreak.maxDuration)
        assertEquals(60, adBreak.timeOffset)
        assertSame(pod, adBreak.imaAdPodInfo)

        dai.fire(event(COMPLETED, first))
        // The second ad shares the first ad's IMA ad and therefore its pod, so it joins the same
        // break, which then holds both ads.
        dai.fire(event(STARTED, second))
        assertSame(adBreak, (wrapper.currentAds.single() as ImaAdAdapter).adBreak)
        assertEquals(2, adBreak.ads.size)
        dai.fire(event(AD_BREAK_ENDED, second))
        // Ending the break marks it completed and leaves no remaining duration.
        assertTrue(adBreak.completed)
        assertEquals(0.0, adBreak.maxRemainingDuration, 0.0)
    }

    @Test
    fun adAdapterWithoutDaiAdReadsDefaultsAndHasNoImaAd() {
        // An adapter built over a break alone, with no DAI ad behind it.
        val adapter = ImaAdAdapter(GoogleImaAdBreakImpl(30, 30.0, 0, null))
        assertEquals("", adapter.id)
        assertEquals("", adapter.traffickingParameters)
        assertEquals(-1, adapter.vastMediaBitrate)
        assertEquals(emptyList<String>(), adapter.wrapperAdIds)
        // Reading imaAd with no DAI ad behind the adapter throws instead of returning null.
        assertThrows(Exception::class.java) { adapter.imaAd }
    }
}
