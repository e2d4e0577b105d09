/*
 * Checks the internal track and quality types: audio and video tracks passing target qualities and
 * enablement to their adapter, quality update events, text track mode and cue handling, and
 * EventEmitter. Most dispatches are posted to the main looper, so each test idles it before
 * reading events. dispatchEventSync delivers at once.
 */
package com.valsafen.android.internal.player.track

import android.os.Looper
import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes
import com.valsafen.android.api.event.track.mediatrack.quality.QualityEvent
import com.valsafen.android.api.event.track.mediatrack.quality.QualityEventTypes
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import com.valsafen.android.internal.audioevent.ActiveQualityChangedEvent
import com.valsafen.android.internal.audioevent.TargetQualityChangedEvent
import com.valsafen.android.internal.cue.InternalCueList
import com.valsafen.android.internal.emitter.EventEmitter
import com.valsafen.android.internal.player.track.mediatrack.InternalAudioTrack
import com.valsafen.android.internal.player.track.mediatrack.InternalMediaTrack
import com.valsafen.android.internal.player.track.mediatrack.InternalVideoTrack
import com.valsafen.android.internal.player.track.texttrack.InternalTextTrack
import com.valsafen.android.internal.quality.AudioQualityImpl
import com.valsafen.android.internal.quality.InternalQualityList
import com.valsafen.android.internal.quality.VideoQualityImpl
import com.valsafen.android.internal.qualityevents.QualityUpdateEvent
import com.valsafen.android.internal.textevent.CueEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TracksAndQualitiesTest {
    private val events = mutableListOf<Any>()
    /**
     * record keeps whole events, while recordQuality keeps only their types.
     */
    private val record = EventListener<Event<*>> { events += it }
    private val recordQuality = EventListener<QualityEvent<*>> { events += it.type }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private class Adapter<Q : Quality> : InternalMediaTrack.Adapter<Q> {
        var on = false
        // Starts as a string so a test can tell a call that set null from no call at all.
        var target: Any? = "unset"
        override fun isEnabled() = on
        override fun setEnabled(enabled: Boolean) { on = enabled }
        override fun setTargetQuality(quality: Q?) { target = quality }
        override fun setTargetQualities(qualities: List<Q>?) { target = qualities }
    }

    @Test
    fun audioTrackAcceptsTargetsFromItsQualitiesAndDispatchesQualityChanges() {
        val low = AudioQualityImpl("a1", 1, "low", 64_000, "mp4a", 44_100, 48_000)
        val high = AudioQualityImpl("a2", 2, "high", 128_000, "mp4a", 48_000, 48_000)
        val adapter = Adapter<AudioQuality>()
        val track = InternalAudioTrack("t", 0, "name", "en", "label", listOf(low, high), adapter = adapter)
        track.addEventListener(AudioTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT, record)
        track.addEventListener(AudioTrackEventTypes.TARGETQUALITYCHANGEDEVENT, record)

        // A target taken from the track's own qualities is stored and passed to the adapter.
        track.setTargetQuality(high)
        assertEquals(high, track.targetQuality)
        assertEquals(high, adapter.target)
        val stranger = AudioQualityImpl("x", 9, null, 1, null, 0, 0)
        // A list holding a quality outside the track's list is rejected with
        // IllegalArgumentException, and the earlier target high stays in place.
        assertThrows(IllegalArgumentException::class.java) { track.setTargetQualities(listOf(low, stranger)) }
        assertEquals(listOf(high), (track.targetQualities as InternalQualityList<*>).asList())
        track.setEnabled(true)
        assertEquals(true, track.isEnabled)

        // The track's state changes at once, but the two events stay queued until the main looper
        // runs.
        track.activeQualityChanged(low)
        track.targetQualityChanged(InternalQualityList(listOf(low)))
        assertEquals(low, track.activeQuality)
        assertEquals(emptyList<Any>(), events)
        idle()
        assertEquals(low, (events[0] as ActiveQualityChangedEvent).quality)
        assertEquals(listOf(low), (events[1] as TargetQualityChangedEvent).qualities.asList())
        // The expected 46,050 equals the mean of the two rates given to low, (44,100 + 48,000) /
        // 2.
        assertEquals(46_050L, low.audioSamplingRate)
    }

    @Test
    fun videoTrackDispatchesItsQualityEvents() {
        val hd = VideoQualityImpl("v1", 1, "hd", 3_000_000, "avc1", 1280, 720, 25.0, 0.0)
        val track = InternalVideoTrack("v", 0, null, null, null, listOf(hd), adapter = Adapter<VideoQuality>())
        track.addEventListener(VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT, record)
        track.activeQualityChanged(hd)
        idle()
        // The event comes out typed with VideoTrackEventTypes.
        assertEquals(VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT, (events.single() as Event<*>).type)
    }

    @Test
    fun qualityUpdatesDispatchUpdateVideoOnlyOnAChange() {
        val video = VideoQualityImpl("v1", 1, "hd", 3_000_000, "avc1", 1280, 720, 25.0, 0.0)
        val audio = AudioQualityImpl("a1", 2, "low", 64_000, "mp4a", 44_100, 48_000)
        video.addEventListener(QualityEventTypes.UPDATE, recordQuality)
        audio.addEventListener(QualityEventTypes.UPDATE, recordQuality)
        // Setting width to its current 1280 dispatches nothing, while the argument-less audio
        // update still dispatches, giving one event; the real change to 1920 × 1080 adds the
        // second.
        video.update(width = 1280)
        audio.update()
        idle()
        assertEquals(1, events.size)
        video.update(width = 1920, height = 1080)
        idle()
        assertEquals(2, events.size)
        assertEquals(1920, video.width)
    }

    @Test
    fun textTrackModeGoesThroughItsAdapterAndCueChangesDispatch() {
        val adapter = object : InternalTextTrack.Adapter {
            var current = TextTrackMode.DISABLED
            override fun getMode() = current
            override fun setMode(mode: TextTrackMode) { current = mode }
        }
        val track = InternalTextTrack("s", 2, "English", "en", "subs", null, TextTrackReadyState.LOADED, TextTrackType.WEBVTT,
            InternalCueList(), InternalCueList(), "https://h/s.vtt", false, adapter)
        // The mode setter goes through the adapter, which holds the mode.
        track.mode = TextTrackMode.SHOWING
        assertEquals(TextTrackMode.SHOWING, adapter.current)

        for (type in listOf(TextTrackEventTypes.ADDCUE, TextTrackEventTypes.ENTERCUE, TextTrackEventTypes.EXITCUE,
                TextTrackEventTypes.REMOVECUE, TextTrackEventTypes.CUECHANGE)) {
            track.addEventListener(type, record)
        }
        val cue = object : TextTrackCue {}
        // addCue and enterCue fill cues and activeCues, exitCue and removeCue empty them again,
        // and each call queues its own event in call order.
        track.addCue(cue)
        track.enterCue(cue)
        assertEquals(listOf(cue), (track.activeCues as InternalCueList).toList())
        track.exitCue(cue)
        track.removeCue(cue)
        track.cueChange()
        assertEquals(emptyList<TextTrackCue>(), (track.cues as InternalCueList).toList())
        idle()
        assertEquals(listOf(TextTrackEventTypes.ADDCUE, TextTrackEventTypes.ENTERCUE, TextTrackEventTypes.EXITCUE,
            TextTrackEventTypes.REMOVECUE, TextTrackEventTypes.CUECHANGE), events.map { (it as Event<*>).type })
        // The cue events carry the cue they were raised for.
        assertEquals(cue, (events[0] as CueEvent).cue)
    }

    @Test
    fun emitterPostsFromAnyThreadToTheMainLooperAndStopsAfterRemoval() {
        val emitter = EventEmitter<QualityEvent<*>>()
        emitter.addEventListener(QualityEventTypes.UPDATE, recordQuality)
        val event = QualityUpdateEvent(QualityEventTypes.UPDATE, Date())
        // A dispatch from another thread is only posted, so nothing arrives until the main looper
        // is idled.
        val thread = Thread { emitter.dispatchEvent(event) }
        thread.start()
        thread.join()
        assertEquals(emptyList<Any>(), events)
        idle()
        assertEquals(listOf(QualityEventTypes.UPDATE), events)
        emitter.dispatchEventSync(event)
        assertEquals(2, events.size)
        // After removal, even a synchronous dispatch reaches nothing.
        emitter.removeEventListener(QualityEventTypes.UPDATE, recordQuality)
        emitter.dispatchEventSync(event)
        assertEquals(2, events.size)
    }
}
