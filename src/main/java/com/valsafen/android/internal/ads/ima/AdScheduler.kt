/*
 * Queues ad sources by content time and hands each one to the callback once playback reaches it.
 * scheduleAd stores sources in a sorted map keyed by seconds. When the first entry is queued, it
 * subscribes to the player's time-update, ended and any pending duration-change events.
 * fireAdsUpTo pops the due entry and unsubscribes once nothing is left. setPlayer moves live
 * subscriptions to a new player, using the listening flag, durationListener and currentTime that
 * all these methods share.
 */
package com.valsafen.android.internal.ads.ima

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.DurationChangeEvent
import com.valsafen.android.api.event.player.EndedEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.TimeUpdateEvent
import com.valsafen.android.internal.player.ContentPlayer
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

internal class AdScheduler internal constructor(
    private var player: ContentPlayer,
    private val callback: AdSourceCallback
) {
    interface AdSourceCallback {
        fun playAd(adSource: String)
    }

    /**
     * Sorted by time so that subMap can select the entries between two times. Each key holds every
     * source queued for that exact time, in insertion order. The keys for "end" and "100%" are
     * positive infinity, which onEnded reaches.
     */
    private val pendingAds: TreeMap<Double, CopyOnWriteArrayList<String>>

    private var listening: Boolean = false
    private var durationListener: EventListener<DurationChangeEvent>? = null

    /**
     * This is the last time seen by a playing time update, or the snapshot taken when the first ad
     * is queued. It is the lower bound for the next fireAdsUpTo.
     */
    var currentTime: Double = 0.0
    private val timeUpdateListener: EventListener<TimeUpdateEvent> = EventListener<TimeUpdateEvent> {
        event: TimeUpdateEvent -> onTimeUpdate(player, this, event)
    }

    private val endedListener: EventListener<EndedEvent> = EventListener<EndedEvent> {
        event: EndedEvent -> onEnded(this, event)
    }

    init {
        this.pendingAds = TreeMap()
    }

    fun getPlayer(): ContentPlayer {
        return player
    }

    fun setPlayer(player: ContentPlayer) {
        // The flag is read before removeListeners clears it, so the new player is subscribed only
        // if the old one was.
        val previouslyListening = listening
        if (listening) {
            removeListeners()
        }
        this.player = player

        if (previouslyListening && !listening) {
            player.addEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
            player.addEventListener(PlayerEventTypes.ENDED, endedListener)
            if (durationListener != null) {
                player.addEventListener(PlayerEventTypes.DURATIONCHANGE, durationListener!!)
            }
            listening = true
        }
    }

    fun reset() {
        // Listeners are removed before durationListener is cleared, because removeListeners needs
        // that reference to unregister a pending duration listener.
        removeListeners()
        pendingAds.clear()
        this.currentTime = 0.0
        durationListener = null
    }

    fun removeListeners() {
        if (!listening) {
            return
        }
        player.removeEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
        player.removeEventListener(PlayerEventTypes.ENDED, endedListener)
        if (durationListener != null) {
            player.removeEventListener(PlayerEventTypes.DURATIONCHANGE, durationListener!!)
        }
        listening = false
    }

    fun scheduleAd(offset: Double, adSource: String, timeOffset: String? = null) {
        if (pendingAds.isEmpty()) {
            // An empty queue means nothing has been watched since the last fire, so the baseline
            // restarts at the player's present time.
            currentTime = player.currentTime
            if (!listening) {
                player.addEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
                player.addEventListener(PlayerEventTypes.ENDED, endedListener)
                if (durationListener != null) {
                    player.addEventListener(PlayerEventTypes.DURATIONCHANGE, durationListener!!)
                }
                listening = true
            }
        }

        // A NaN offset cannot be placed yet; it waits for the next DURATIONCHANGE, whose one-shot
        // listener unregisters itself and then queues the ad at timeOffset read again.
        if (offset.isNaN()) {
            val listener: EventListener<DurationChangeEvent> = object : EventListener<DurationChangeEvent> {
                override fun handleEvent(event: DurationChangeEvent) {
                    player.removeEventListener(PlayerEventTypes.DURATIONCHANGE, this)
                    durationListener = null
                    // Example: timeOffset "50%" with a duration of 600 now parses to 300.0.
                    addPendingAd(timeOffset?.let { parseTimeOffset(it) } ?: offset, adSource)
                }
            }
            player.addEventListener(PlayerEventTypes.DURATIONCHANGE, listener)
            // keep a reference to the listener so we can remove it
            this.durationListener = listener
        }
        else {
            addPendingAd(offset, adSource)
        }
    }

    // Fires the ads of the latest scheduled time between the last seen time and [time].
    // Returns whether any ads were fired.
    fun fireAdsUpTo(time: Double): Boolean {
        // A backward seek returns without firing, and onTimeUpdate then lowers currentTime to the
        // new position.
        if (time < this.currentTime) {
            return false
        }
        // Both bounds are inclusive, and only the greatest key in range is taken. Example: with
        // currentTime 10, keys 12 and 14 pending and time 15, only the sources at 14 fire, and 12
        // stays in the map.
        val entry = pendingAds.subMap(this.currentTime, true, time, true).lastEntry() ?: return false
        pendingAds.remove(entry.key)
        // A pending duration listener still has an ad to queue, so the listeners stay.
        if (pendingAds.isEmpty() && durationListener == null) {
            removeListeners()
        }
        for (adSource in entry.value) {
            callback.playAd((adSource))
        }
        return true
    }

    fun parseTimeOffset(timeOffset: String?): Double {
        if (timeOffset == null || timeOffset.isEmpty()) {
            return 0.0
        }
        if (timeOffset == "0" || timeOffset == "00:00:00" || timeOffset == "0:0:0"
            || timeOffset == "00:00:00.000" || timeOffset == "0%"
            || timeOffset == "start") {
            return 0.0
        }
        if (timeOffset == "end" || timeOffset == "100%") {
            return Double.POSITIVE_INFINITY
        }

        // It's a percentage. Example: "10%"
        val matcher = TIME_OFFSET_PATTERN.matcher(timeOffset)
        if (matcher.matches()) {
            val percentage = timeOffset.substring(0, timeOffset.length - 1).toDouble()
            // The pattern accepts one or two digits, or exactly 100, before "%". Example: "25%"
            // with a duration of 120 gives 30.0.
            return percentage / 100.0 * player.duration
        }

        // It's hh:mm:ss or mm:ss
        val parts = timeOffset.split(":".toRegex())
        val hours: Double
        val minutes: Double
        val seconds: Double
        when (parts.size) {
            1 -> {
                hours = 0.0
                minutes = 0.0
                seconds = parts[0].toDouble()
            }
            2 -> {
                hours = 0.0
                minutes = parts[0].toDouble()
                seconds = parts[1].toDouble()
            }
            3 -> {
                hours = parts[0].toDouble()
                minutes = parts[1].toDouble()
                seconds = parts[2].toDouble()
            }
            else -> {
                return 0.0
            }
        }
        return hours * 3600 + minutes * 60 + seconds
    }

    private fun addPendingAd(time: Double, adSource: String) {
        if (!pendingAds.containsKey(time)) {
            pendingAds[time] = CopyOnWriteArrayList()
        }
        // Sources that share an exact time are kept together, and one fireAdsUpTo plays all of
        // them.
        pendingAds[time]!!.add(adSource)
    }

    companion object {
        private val TIME_OFFSET_PATTERN = Pattern.compile("^((100)|(\\d{1,2}))%$")

        private fun onTimeUpdate(player: ContentPlayer, scheduler: AdScheduler, event: TimeUpdateEvent) {
            // Updates while paused are ignored and do not move currentTime, so a seek made while
            // paused is measured from the last playing time.
            if (player.isPaused) {
                return
            }
            scheduler.fireAdsUpTo(event.currentTime)
            scheduler.currentTime = event.currentTime
        }

        private fun onEnded(scheduler: AdScheduler, event: EndedEvent) {
            // Infinity makes every remaining key eligible, but only the greatest key plays, so end
            // ads take precedence over earlier leftovers.
            scheduler.fireAdsUpTo(Double.POSITIVE_INFINITY)
        }
    }
}
