package com.valsafen.android.internal.ads.wrapper

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.wrapper.AdEventDispatcher
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The ad state of one ad integration, kept from its ad events, which it hands on to the
 * dispatcher. An ad plays while it is among the current ads.
 */
internal abstract class AdStateHolder(protected val dispatcher: AdEventDispatcher) {
    private var currentAdBreak: AdBreak? = null
    private val currentAds = CopyOnWriteArrayList<Ad>()
    private val scheduledAdBreaks = CopyOnWriteArrayList<AdBreak>()

    /**
     * Subclasses stop following their integration's events here, before the state is cleared.
     */
    open fun reset() {
        currentAdBreak = null
        currentAds.clear()
        scheduledAdBreaks.clear()
    }

    fun currentAdBreak(): AdBreak? = currentAdBreak

    fun currentAds(): List<Ad> = currentAds.toList()

    fun scheduledAdBreaks(): List<AdBreak> = scheduledAdBreaks.toList()

    fun isPlaying(): Boolean = currentAds.isNotEmpty()

    protected fun addAdBreak(adBreak: AdBreak) {
        if (adBreak != currentAdBreak) {
            scheduledAdBreaks.addIfAbsent(adBreak)
        }
    }

    protected fun removeAdBreak(adBreak: AdBreak) {
        scheduledAdBreaks.remove(adBreak)
    }

    protected fun beginAdBreak(adBreak: AdBreak?) {
        scheduledAdBreaks.remove(adBreak)
        currentAdBreak = adBreak
    }

    protected fun endAdBreak() {
        currentAdBreak = null
        currentAds.clear()
    }

    /**
     * An ad that starts outside a known break begins its own break.
     */
    protected fun beginAd(ad: Ad) {
        if (currentAdBreak == null) {
            beginAdBreak(ad.adBreak)
        }
        currentAds.addIfAbsent(ad)
    }

    protected fun endAd(ad: Ad?) {
        currentAds.remove(ad)
    }
}
