/*
 * Subscribes one listener to every IMA ad event type through the add function it is given. reset
 * removes it through the stored remove function. Each event first resolves its ad through adOf,
 * which subclasses may override. It then updates the break and ad state, and finally goes to the
 * dispatcher together with the event's ad data. The secondary constructor binds both functions to
 * an IMA integration's listener methods.
 */
package com.valsafen.android.internal.ads.wrapper

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.ima.GoogleImaAdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.ads.ima.GoogleImaIntegration
import com.valsafen.android.api.ads.wrapper.AdEventDispatcher
import com.valsafen.android.api.ads.wrapper.AdsApiWrapper
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.player.Player

/**
 * Follows the IMA ad events of an integration. Break events (started, ended, fetch error) go out
 * with the ad's break, the others with the ad.
 */
internal open class ImaStateHolder protected constructor(
    dispatcher: AdEventDispatcher,
    addListener: (GoogleImaAdEventType, EventListener<GoogleImaAdEvent>) -> Unit,
    private val removeListener: (GoogleImaAdEventType, EventListener<GoogleImaAdEvent>) -> Unit
) : AdStateHolder(dispatcher) {
    /**
     * A single instance, so the function in reset gets the same listener the init block
     * registered.
     */
    private val listener = EventListener<GoogleImaAdEvent> { onImaEvent(it) }

    constructor(player: Player, ima: GoogleImaIntegration, dispatcher: AdEventDispatcher) :
        this(dispatcher, ima::addEventListener, ima::removeEventListener)

    init {
        for (type in AdsApiWrapper.ALL_IMA_AD_EVENTS) {
            addListener(type, listener)
        }
    }

    /**
     * By default the event's own ad, possibly null, which leaves adBreak null as well.
     */
    protected open fun adOf(event: GoogleImaAdEvent): Ad? = event.ad

    private fun onImaEvent(event: GoogleImaAdEvent) {
        val type = event.type
        val ad = adOf(event)
        val adBreak = ad?.adBreak
        when (type) {
            // A loaded ad schedules its break unless that break is already current; an ad without
            // a break changes nothing.
            GoogleImaAdEventType.LOADED -> adBreak?.let { addAdBreak(it) }
            // Unlike LOADED, this also runs with a null break, leaving no current break.
            GoogleImaAdEventType.AD_BREAK_STARTED -> beginAdBreak(adBreak)
            GoogleImaAdEventType.STARTED -> ad?.let { beginAd(it) }
            // ad may be null here; removing null from the current ads changes nothing.
            GoogleImaAdEventType.COMPLETED, GoogleImaAdEventType.SKIPPED, GoogleImaAdEventType.AD_ERROR -> endAd(ad)
            GoogleImaAdEventType.AD_BREAK_ENDED -> endAdBreak()
            GoogleImaAdEventType.AD_BREAK_FETCH_ERROR -> adBreak?.let { removeAdBreak(it) }
            else -> {}
        }
        // Runs after the state update, so the holder already reflects the event when the
        // dispatcher is called.
        when (type) {
            GoogleImaAdEventType.AD_BREAK_STARTED, GoogleImaAdEventType.AD_BREAK_ENDED, GoogleImaAdEventType.AD_BREAK_FETCH_ERROR ->
                dispatcher.dispatchAdBreakEvent(type, adBreak, event.adData, null)
            else -> dispatcher.dispatchAdEvent(type, ad, event.adData, null)
        }
    }

    override fun reset() {
        for (type in AdsApiWrapper.ALL_IMA_AD_EVENTS) {
            removeListener(type, listener)
        }
        super.reset()
    }
}
