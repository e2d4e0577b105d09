/*
 * Registers one listener for every generic ad event type on the player's ads API at construction.
 * Each break or single-ad event updates the shared ad state first. It is then forwarded to the
 * dispatcher with null extra data. reset unregisters that listener before clearing the state.
 */
package com.valsafen.android.internal.ads.wrapper

import com.valsafen.android.api.ads.Ads
import com.valsafen.android.api.ads.wrapper.AdEventDispatcher
import com.valsafen.android.api.ads.wrapper.AdsApiWrapper
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.ads.AdBreakEvent
import com.valsafen.android.api.event.ads.AdEvent
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.event.ads.SingleAdEvent
import com.valsafen.android.api.player.Player

/**
 * Follows the generic ad events of the player's own ads API.
 */
internal class DefaultStateHolder(player: Player, dispatcher: AdEventDispatcher) : AdStateHolder(dispatcher) {
    /**
     * Read once at construction; when the player has no ads API, every registration and removal is
     * skipped.
     */
    private val ads: Ads? = player.ads
    /**
     * Kept as one instance so reset can remove exactly the listener the init block added.
     */
    private val listener = EventListener<AdEvent<*>> { onAdEvent(it) }

    init {
        for (type in AdsApiWrapper.ALL_AD_EVENTS) {
            ads?.addEventListener(type, listener)
        }
    }

    private fun onAdEvent(event: AdEvent<*>) {
        if (event is AdBreakEvent) {
            val type = event.type
            val adBreak = event.adBreak
            when (type) {
                AdsEventTypes.ADD_AD_BREAK -> addAdBreak(adBreak)
                AdsEventTypes.REMOVE_AD_BREAK -> removeAdBreak(adBreak)
                AdsEventTypes.AD_BREAK_BEGIN -> beginAdBreak(adBreak)
                AdsEventTypes.AD_BREAK_END -> endAdBreak()
            }
            // Dispatches every break event, including types the when above ignores.
            dispatcher.dispatchAdBreakEvent(type, adBreak, null, null)
        } else if (event is SingleAdEvent) {
            val type = event.type
            val ad = event.ad
            when (type) {
                AdsEventTypes.AD_BEGIN -> beginAd(ad)
                // Skip and error end the ad just as end does, so isPlaying turns false once the
                // last current ad leaves by any route.
                AdsEventTypes.AD_END, AdsEventTypes.AD_SKIP, AdsEventTypes.AD_ERROR -> endAd(ad)
            }
            dispatcher.dispatchAdEvent(type, ad, null, null)
        }
    }

    /**
     * Unregisters first, so no further events reach onAdEvent once the state is cleared.
     */
    override fun reset() {
        for (type in AdsApiWrapper.ALL_AD_EVENTS) {
            ads?.removeEventListener(type, listener)
        }
        super.reset()
    }
}
