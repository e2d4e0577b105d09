/*
 * Checks ProgressivePlayer playing an MP3 from a loopback MediaServer on Robolectric's
 * ShadowMediaPlayer. It covers event order through play, pause, seek, rate and volume changes and
 * the end, a time set before preparation, use of a cached copy, and a network error. The shadow's
 * clock moves only when the main looper is advanced, so idle steps it forward and also sleeps so
 * that work on other threads can catch up.
 */
package com.valsafen.android.internal.progressive

import android.net.Uri
import android.os.Looper
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.cache.cachingTask
import com.valsafen.android.internal.cache.startAndAwait
import com.valsafen.android.internal.lifecycle.LifecycleManager
import com.valsafen.android.internal.network.NetworkClient
import com.valsafen.android.internal.player.progressive.MediaServer
import com.valsafen.android.internal.view.ViewsHolder
import com.valsafen.android.api.cache.CachingTaskStatus
import java.io.File
import java.time.Duration
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class ProgressivePlayerTest {
    private val server = MediaServer(ByteArray(100_000) { it.toByte() })
    private val app = RuntimeEnvironment.getApplication()
    private val events: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private var shadow: ShadowMediaPlayer? = null
    private lateinit var player: ProgressivePlayer

    @Before
    fun setUp() {
        AppContextHelper.createInstance(app)
        // Every media file reports 10,000 ms, so duration is 10.0 s, and it prepares with no
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        // Keeps the shadow of the MediaPlayer the player creates, which the cache test reads.
        ShadowMediaPlayer.setCreateListener { _, created -> shadow = created }
        player = ProgressivePlayer(app, NetworkClient(), LifecycleManager(), ViewsHolder())
        val types = mapOf("play" to PlayerEventTypes.PLAY, "playing" to PlayerEventTypes.PLAYING,
            "timeupdate" to PlayerEventTypes.TIMEUPDATE, "pause" to PlayerEventTypes.PAUSE, "seeking" to PlayerEventTypes.SEEKING,
            "seeked" to PlayerEventTypes.SEEKED, "durationchange" to PlayerEventTypes.DURATIONCHANGE,
            "volumechange" to PlayerEventTypes.VOLUMECHANGE, "ended" to PlayerEventTypes.ENDED, "error" to PlayerEventTypes.ERROR)
        types.forEach { (name, type) ->
            @Suppress("UNCHECKED_CAST")
            player.addEventListener(type as EventType<PlayerEvent<*>>, EventListener { if (events.lastOrNull() != name) events.add(name) })
        }
    }

    @After
    fun tearDown() = server.stop()

    private fun source(src: String) = SourceDescription(listOf(TypedSource.Builder(src).type(SourceType.MP3).build()), null, null)

    private fun idle(ms: Long = 0) {
        // Advances the main looper clock by ms, sleeps 450 ms for other threads, then runs
        // whatever they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(450)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun awaitEvent(name: String) {
        val end = System.currentTimeMillis() + 10_000
        // Keeps idling for up to 10 s until the event has been seen.
        while (name !in events && System.currentTimeMillis() < end) idle()
        assertTrue("$name in $events", name in events)
    }

    @Test
    fun playsARemoteMp3ThroughTheDataSource() {
        var loaded = false
        player.setSource(source(server.url), ValsaFenConfig()) { loaded = true }
        awaitEvent("durationchange")
        assertTrue(loaded)
        assertEquals(10.0, player.duration, 0.0)
        // The file was fetched by one request without a Range header.
        assertEquals(listOf(null), server.ranges)

        player.play()
        idle(1000)
        awaitEvent("timeupdate")
        assertTrue(player.currentTime > 0)
        player.pause()
        player.setCurrentTime(5.0)
        player.playbackRate = 1.5
        player.volume = 0.5
        player.isMuted = true
        idle()
        assertEquals(1.5, player.playbackRate, 0.0)
        assertEquals(0.5, player.volume, 0.0)
        assertEquals(5.0, player.currentTime, 0.01)
        player.play()
        idle(1000)
        awaitEvent("playing")
        // From 5 s, 5,000 ms of clock reaches the 10 s end.
        idle(5000)
        awaitEvent("ended")
        // volume and isMuted are set one after the other, yet volumechange appears once because
        // consecutive repeats are dropped.
        assertEquals(listOf("durationchange", "seeked", "play", "playing", "timeupdate", "pause", "seeking", "volumechange",
            "seeked", "play", "playing", "timeupdate", "ended"), events)
        assertTrue(player.isEnded)

        var resetDone = false
        player.reset { resetDone = true }
        // reset and destroy call back before returning, and reset leaves the player paused at 0.
        assertTrue(resetDone && player.isPaused && player.currentTime == 0.0)
        var destroyed = false
        player.destroy { destroyed = true }
        assertTrue(destroyed)
    }

    @Test
    fun aTimeSetBeforePrepareIsKept() {
        player.setSource(source(server.url), ValsaFenConfig(), null)
        // The seek is made before preparation ends and is applied once it does.
        player.setCurrentTime(5.0)
        awaitEvent("seeked")
        assertEquals(5.0, player.currentTime, 0.01)
    }

    @Test
    fun aCachedCopyIsPreferredAndAFailedLoadIsAnError() {
        startAndAwait(cachingTask(server, "p1"), CachingTaskStatus.DONE)
        player.setSource(source(server.url), ValsaFenConfig(), null)
        val path = File(AppContextHelper.getSingleTon().context.filesDir, "progressive/p1").path
        // With p1 cached, the shadow's data source is the file progressive/p1 rather than the URL.
        assertEquals(DataSource.toDataSource(app, Uri.parse(path), null), shadow!!.dataSource)

        server.status = 404
        // The query string gives a URL with no cached copy, so the 404 reaches the player and is
        // reported as Network Error.
        player.setSource(source(server.url + "?other"), ValsaFenConfig(), null)
        awaitEvent("error")
        assertEquals("Network Error", player.error)
    }
}
