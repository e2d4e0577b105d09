/*
 * Wraps a Player's ad API so that callers get one set of listeners and one view of ad state,
 * whichever ad integration a source uses. Listeners are kept per event type and receive every ad
 * and ad-break event dispatched through this object. initialize must come before setSource or
 * schedule, because both need the stored player and integrations to build a state holder.
 * setSource and schedule pick a DAI, IMA or default state holder, and they hand it this wrapper as
 * its event dispatcher. The read-only properties ask that holder first and fall back to player.ads
 * when there is none.
 */
package com.valsafen.android.api.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Omid
import com.valsafen.android.api.ads.dai.GoogleDaiIntegration
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.ads.ima.GoogleImaIntegration
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdEvent
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.player.Player
import com.valsafen.android.api.source.AdIntegration
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.api.source.ssai.SsaiIntegration
import com.valsafen.android.internal.ads.wrapper.AdStateHolder
import com.valsafen.android.internal.ads.wrapper.DaiStateHolder
import com.valsafen.android.internal.ads.wrapper.DefaultStateHolder
import com.valsafen.android.internal.ads.wrapper.ImaStateHolder

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the player, the optional integrations, the active state holder and the listener map, which
 * all of its methods share.
 */
class AdsApiWrapper : AdEventDispatcher {
  private var imaIntegration: GoogleImaIntegration? = null
  private var daiIntegration: GoogleDaiIntegration? = null

  private var player: Player? = null
  private var stateHolder: AdStateHolder? = null
  /**
   * Each event type maps to a copy-on-write list, so dispatch walks a snapshot of it; the entry is
   * dropped once its list becomes empty.
   */
  private val eventListenersMap = HashMap<EventType<*>, CopyOnWriteArrayList<AdEventListener?>?>()

  private fun isDAISource(source: SourceDescription?): Boolean {
    // Only the first entry of sources decides whether the source counts as DAI.
    return source?.sources?.get(0)?.ssai?.integration == SsaiIntegration.GOOGLE_DAI
  }

  private fun isIMAAdDescription(description: AdDescription?): Boolean {
    return description?.integration == AdIntegration.GOOGLE_IMA
  }

  private fun isIMASource(source: SourceDescription?): Boolean {
    // A null or empty ads list means the source is not IMA; otherwise only the first ad
    // description decides.
    val ads = source?.ads ?: return false
    return ads.size > 0 && isIMAAdDescription(ads[0])
  }


  /**
   * Registers on 18 IMA event types and 15 generic ones; calling it twice adds the listener twice,
   * since the lists allow duplicates.
   */
  fun addAllEventsListener(eventListener: AdEventListener) {
    for (event in ALL_IMA_AD_EVENTS) {
      addEventListener(event, eventListener)
    }
    for (event in ALL_AD_EVENTS) {
      addEventListener(event, eventListener)
    }
  }

  override fun <T : AdEvent<*>> addEventListener(
    eventType: EventType<T>, eventListener: AdEventListener
  ) {
    // Creates the list on first use; no check stops the same listener being added twice.
    if (!eventListenersMap.containsKey(eventType)) {
      eventListenersMap[eventType] = CopyOnWriteArrayList()
    }
    eventListenersMap[eventType]?.add(eventListener)
  }


  /**
   * Resets the state holder and drops the player, but the listeners stay registered.
   */
  fun destroy() {
    reset()
    this.player = null
  }


  override fun <T : AdEvent<*>> dispatchAdBreakEvent(
    type: EventType<T>,
    adBreak: AdBreak?,
    adData: Map<String?, String?>?,
    adError: AdError?
  ) {
    if (eventListenersMap.containsKey(type)) {
      val eventListeners = eventListenersMap[type]
      if (eventListeners != null) {
        // A listener may remove itself during the loop without breaking it, because the
        // copy-on-write list is iterated as a snapshot.
        for (eventListener in eventListeners) {
          eventListener?.onAdBreakEvent(type, adBreak, adData, adError)
        }
      }
    }
  }

  override fun <T : AdEvent<*>> dispatchAdEvent(
    type: EventType<T>,
    ad: Ad?,
    adData: Map<String?, String?>?,
    adError: AdError?
  ) {
    if (eventListenersMap.containsKey(type)) {
      val eventListeners = eventListenersMap[type]
      if (eventListeners != null) {
        for (eventListener in eventListeners) {
          eventListener?.onAdEvent(type, ad, adData, adError)
        }
      }
    }
  }

  fun getOmid(): Omid? {
    return player?.ads?.omid
  }

  fun initialize(
    player: Player,
    imaIntegration: GoogleImaIntegration?,
    daiIntegration: GoogleDaiIntegration?
  ) {
    // Clears any earlier holder and player before the new references are stored; the listeners
    // survive re-initialization.
    destroy()

    this.imaIntegration = imaIntegration
    this.daiIntegration = daiIntegration
    this.player = player
  }

  fun removeAllEventsListener(eventListener: AdEventListener) {
    for (event in ALL_IMA_AD_EVENTS) {
      removeEventListener(event, eventListener)
    }
    for (event in ALL_AD_EVENTS) {
      removeEventListener(event, eventListener)
    }
  }

  override fun <T : AdEvent<*>> removeEventListener(
    eventType: EventType<T>, eventListener: AdEventListener
  ) {
    if (eventListenersMap.containsKey(eventType)) {
      val eventListeners = eventListenersMap[eventType]
      if (eventListeners != null) {
        // Removes one occurrence only, so a listener that was added twice still gets events once.
        eventListeners.remove(eventListener)
        // Dropping the empty list lets dispatch fail the containsKey check without walking
        // anything.
        if (eventListeners.isEmpty()) {
          eventListenersMap.remove(eventType)
        }
      }
    }
  }

  fun reset() {
    stateHolder?.reset()
    stateHolder = null
  }

  // Picks the state holder matching the source's ad integration (DAI, IMA or the default one).
  fun setSource(source: SourceDescription?) {
    // The old holder is reset first; with no player, no new holder is made.
    reset()
    val player = player
    if (player != null) {
      // The DAI check runs first, so a source with Google DAI on its first entry uses DAI even if
      // it also lists IMA ads; without a daiIntegration, stateHolder stays null rather than
      // falling back to the default holder.
      if (isDAISource(source)) {
        if (daiIntegration != null) {
          stateHolder = DaiStateHolder(player, daiIntegration!!, this)
        }
      } else if (isIMASource(source)) {
        if (imaIntegration != null) {
          stateHolder = ImaStateHolder(player, imaIntegration!!, this)
        }
      } else {
        stateHolder = DefaultStateHolder(player, this)
      }
    }
  }

  fun skip() {
    player?.ads?.skip()
  }

  /**
   * Resolution order is the state holder, then player.ads, then null.
   */
  val currentAdBreak: AdBreak?
    get() {
      val stateHolder = stateHolder
      if (stateHolder != null) {
        return stateHolder.currentAdBreak()
      }
      val player = player
      if (player != null) {
        val ads = player.ads
        if (ads != null) {
          return ads.currentAdBreak
        }
      }
      return null
    }

  val currentAds: List<Ad>
    get() {
      val stateHolder = stateHolder
      if (stateHolder != null) {
        return stateHolder.currentAds() ?: emptyList()
      }
      return player?.ads?.currentAds ?: emptyList()
    }

  val scheduledAdBreaks: List<AdBreak>
    get() {
      // Unlike the other properties, this one does not fall back to the player, so it is empty
      // whenever no holder is set.
      return stateHolder?.scheduledAdBreaks() ?: emptyList()
    }

  val isPlaying: Boolean
    get() {
      val stateHolder = stateHolder
      if (stateHolder != null) {
        return stateHolder.isPlaying()
      }
      val player = player
      if (player != null) {
        val ads = player.ads
        if (ads != null) {
          return ads.isPlaying
        }
      }
      return false
    }

  /**
   * An IMA description replaces the current holder with a fresh ImaStateHolder after resetting the
   * old one; any other description keeps the holder. The description is passed to
   * player.ads.schedule in both cases.
   */
  fun schedule(adDescription: AdDescription?) {
    val player = player
    if (player != null) {
      if (isIMAAdDescription(adDescription)) {
        if (imaIntegration != null) {
          stateHolder?.reset()
          stateHolder = ImaStateHolder(player, imaIntegration!!, this)
        }
      }
      player.ads.schedule(adDescription)
    }
  }

  companion object {
    val ALL_IMA_AD_EVENTS = arrayOf(
      GoogleImaAdEventType.LOADED,
      GoogleImaAdEventType.AD_BREAK_STARTED,
      GoogleImaAdEventType.STARTED,
      GoogleImaAdEventType.FIRST_QUARTILE,
      GoogleImaAdEventType.MIDPOINT,
      GoogleImaAdEventType.THIRD_QUARTILE,
      GoogleImaAdEventType.COMPLETED,
      GoogleImaAdEventType.AD_BREAK_ENDED,
      GoogleImaAdEventType.SKIPPED,
      GoogleImaAdEventType.AD_ERROR,
      GoogleImaAdEventType.AD_BUFFERING,
      GoogleImaAdEventType.AD_BREAK_FETCH_ERROR,
      GoogleImaAdEventType.CONTENT_PAUSE_REQUESTED,
      GoogleImaAdEventType.CONTENT_RESUME_REQUESTED,
      GoogleImaAdEventType.CLICKED,
      GoogleImaAdEventType.TAPPED,
      GoogleImaAdEventType.ICON_TAPPED,
      GoogleImaAdEventType.ICON_FALLBACK_IMAGE_CLOSED
    )


    val ALL_AD_EVENTS: Array<EventType<out AdEvent<*>>> = arrayOf(
      AdsEventTypes.AD_LOADED,
      AdsEventTypes.ADD_AD,
      AdsEventTypes.AD_BEGIN,
      AdsEventTypes.AD_FIRST_QUARTILE,
      AdsEventTypes.AD_MIDPOINT,
      AdsEventTypes.AD_THIRD_QUARTILE,
      AdsEventTypes.AD_IMPRESSION,
      AdsEventTypes.AD_END,
      AdsEventTypes.ADD_AD_BREAK,
      AdsEventTypes.REMOVE_AD_BREAK,
      AdsEventTypes.AD_BREAK_CHANGE,
      AdsEventTypes.AD_BREAK_BEGIN,
      AdsEventTypes.AD_BREAK_END,
      AdsEventTypes.AD_SKIP,
      AdsEventTypes.AD_ERROR
    )
  }
}
