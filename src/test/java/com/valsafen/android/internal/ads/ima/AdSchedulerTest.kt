/*
 * Checks AdScheduler, which turns offset strings into seconds and passes each scheduled ad to its
 * callback once the content's time updates pass its offset. Events go through dispatchEventSync,
 * so played can be checked right after each dispatch without running a looper.
 */
package com.valsafen.android.internal.ads.ima

import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.internal.FakePlayer
import com.valsafen.android.internal.event.DurationChangeEvent
import com.valsafen.android.internal.event.EndedEvent
import com.valsafen.android.internal.event.TimeUpdateEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class AdSchedulerTest {
    private val played = mutableListOf<String>()
    private val content = FakePlayer()
    private val scheduler = AdScheduler(content.player, object : AdScheduler.AdSourceCallback {
        override fun playAd(adSource: String) { played += adSource }
    })

    private fun time(player: FakePlayer, t: Double) = player.events.dispatchEventSync(TimeUpdateEvent(Date(), t, null))

    @Test
    fun parsesEveryOffsetForm() {
        content.duration = 120.0
        // With duration 120, 25% is 0.25 × 120 = 30, 01:02:03 is 3600 + 120 + 3 = 3723, 02:03 is
        // 120 + 3 = 123, and end is positive infinity.
        assertEquals(listOf(0.0, Double.POSITIVE_INFINITY, 30.0, 3723.0, 123.0, 7.5),
            listOf("start", "end", "25%", "01:02:03", "02:03", "7.5").map { scheduler.parseTimeOffset(it) })
    }

    @Test
    fun firesDueAdsOnTimeUpdatesAndTheRestOnEnded() {
        scheduler.scheduleAd(10.0, "mid")
        scheduler.scheduleAd(20.0, "mid2")
        scheduler.scheduleAd(Double.POSITIVE_INFINITY, "post")
        time(content, 5.0)
        // Time 12 passes offset 10 while paused and plays nothing, so the same time is sent again
        // after unpausing.
        content.paused = true
        time(content, 12.0)
        assertEquals(emptyList<String>(), played)
        content.paused = false
        time(content, 12.0)
        time(content, 25.0)
        // No time update reaches the infinite offset, so only the ended event plays the post-roll.
        content.events.dispatchEventSync(EndedEvent(Date(), 25.0))
        assertEquals(listOf("mid", "mid2", "post"), played)
    }

    @Test
    fun offsetThatNeedsTheDurationWaitsForIt() {
        // The raw "50%" lets the offset be worked out again on the duration change: 50% of 100 is
        // 50, so only the update at 51 plays the ad.
        scheduler.scheduleAd(scheduler.parseTimeOffset("50%"), "half", "50%")
        content.duration = 100.0
        content.events.dispatchEventSync(DurationChangeEvent(PlayerEventTypes.DURATIONCHANGE, Date(), 100.0))
        time(content, 49.0)
        time(content, 51.0)
        assertEquals(listOf("half"), played)
    }

    @Test
    fun setPlayerMovesTheListenersAndResetDropsThem() {
        val next = FakePlayer()
        scheduler.scheduleAd(10.0, "a")
        // After setPlayer, updates from the old player are ignored and the pending ad fires from
        // the new one.
        scheduler.setPlayer(next.player)
        time(content, 11.0)
        assertEquals(emptyList<String>(), played)
        time(next, 11.0)
        assertEquals(listOf("a"), played)

        scheduler.scheduleAd(20.0, "b")
        // reset drops the pending ad b together with the listeners, so neither time 21 nor ended
        // plays it.
        scheduler.reset()
        time(next, 21.0)
        next.events.dispatchEventSync(EndedEvent(Date(), 21.0))
        assertEquals(listOf("a"), played)
    }
}
