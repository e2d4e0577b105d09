/*
 * Drives the audio/video player end to end under Robolectric. Fake decoders are registered in the
 * shadow codec list, and a ShadowAudioTrack listener records every chunk of audio written. Each
 * test fills fresh audio and video tracks through feed. It then polls with waitFor, because
 * playback, seeking and teardown finish after the calls return. The cases cover rate and volume
 * limits, pause, seek, cancelling an older pending seek, holding back samples that carry a key id,
 * and frame counting in the audio buffer.
 */
package com.valsafen.mediacodec.playerext

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaFormat
import com.valsafen.android.internal.drm.DrmController
import com.valsafen.android.internal.format.TrackFormat
import com.valsafen.android.internal.media.TrackInfo
import com.valsafen.android.internal.sample.Sample
import com.valsafen.mediacodec.metrics.HespMetricsCollector
import com.valsafen.mediacodec.util.SeekCallBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioTrack

@RunWith(RobolectricTestRunner::class)
class AVPlayerTest {
    private val audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2)
    private val videoFormat = MediaFormat.createVideoFormat("video/avc", 320, 240)
    private val audio = TrackInfo()
    private val video = TrackInfo()
    private val player = AVPlayer(AVSynchronizer(), DrmController())
    /**
     * Set by the audio listener and read by the test thread while polling, hence volatile.
     */
    @Volatile private var written = 0
    @Volatile private var speed = 0f

    @Before
    fun setUp() {
        addDecoder("dec.aac", audioFormat)
        addDecoder("dec.avc", videoFormat)
        // Each chunk the player writes to an AudioTrack adds its size to written and records the
        // track's speed. The speed is 0 when the track has no playback params.
        ShadowAudioTrack.addAudioDataListener { track, data, _ ->
            speed = track.playbackParams?.speed ?: 0f
            written += data.size
        }
    }

    private fun feed(from: Int, to: Int, keyId: ByteArray? = null) {
        val a = TrackFormat(audioFormat)
        val v = TrackFormat(videoFormat)
        for (i in from until to) {
            // Times are in microseconds. Audio samples last 20 ms each. Video samples fall on
            // every other index and last 40 ms, so both tracks cover the same span. For feed(0,
            // 100) that is 100 audio and 50 video samples over 2 s. The fourth argument is true
            // for every audio sample but only for every tenth video sample.
            audio.addSamples(false, Sample(i * 20_000L, 20_000L, a, true, ByteArray(32), keyId, null))
            if (i % 2 == 0) video.addSamples(false, Sample(i * 20_000L, 40_000L, v, i % 20 == 0, ByteArray(32), keyId, null))
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // Fails the test once 10 s pass without the condition holding.
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    private class Seek : SeekCallBack {
        var result: String? = null
        override fun onSeekSuccess() { result = "ok" }
        override fun onSeekError(message: String) { result = message }
    }

    @Test
    fun playsPausesSeeksAndStops() {
        player.setPlaybackRate(3.0)
        player.createAudioPlayer(audio)
        player.createVideoPlayer(video)
        player.setVolume(1.5)
        player.setMuted(true)
        // Volume 1.5 was set, so the test expects it clamped to 1.0. Muting leaves the stored
        // volume unchanged.
        assertEquals(1.0, player.volume, 0.0)
        assertTrue(player.muted)
        feed(0, 100)
        player.play()
        waitFor { written > 0 && HespMetricsCollector.getCollector().mediaMetrics.videoFramesPlayed > 0 }
        // Rate 3.0 was asked for, yet the test expects the track, and the clock check below, to
        // run at 2.0.
        assertEquals(2.0f, speed)
        val start = player.currentTime
        val wall = System.nanoTime()
        Thread.sleep(1000)
        // Media microseconds times 1000 over wall nanoseconds gives the playback rate. After about
        // 1 s at rate 2, currentTime grows by about 2_000_000, which must land within 0.2 of 2.0.
        assertEquals(2.0, (player.currentTime - start) * 1000.0 / (System.nanoTime() - wall), 0.2)

        player.pause()
        // Waits until two reads 30 ms apart agree, meaning the paused clock has stopped.
        waitFor { player.currentTime.let { Thread.sleep(30); player.currentTime == it } }
        val seek = Seek()
        // 1.5 s lies inside the 2 s already fed, so the seek can complete at once and land exactly
        // there.
        player.seek(1_500_000L, seek, true)
        waitFor { seek.result != null }
        assertEquals("ok", seek.result)
        assertEquals(1_500_000L, player.currentTime)

        player.destroy()
        // Teardown completes after destroy returns, so the test polls for the final state value.
        waitFor { player.state == 4 }
    }

    @Test
    fun seekBeyondTheBufferWaitsForSamplesAndCancelsTheSeekBefore() {
        player.createAudioPlayer(audio)
        player.createVideoPlayer(video)
        feed(0, 10)
        val first = Seek()
        val second = Seek()
        // Only 200 ms is buffered (ten audio samples), so neither seek target is reachable yet.
        player.seek(3_000_000L, first, true)
        player.seek(4_000_000L, second, true)
        // Checked straight after the second seek with no waiting, so the earlier callback is
        // expected to be cancelled by the time that call returns.
        assertEquals("Cancel seek", first.result)
        // Samples 200 to 249 span 4.0 s to 5.0 s, so 4 s is now buffered and the pending seek can
        // finish.
        feed(200, 250)
        waitFor { second.result != null }
        assertEquals("ok", second.result)
        assertEquals(4_000_000L, player.currentTime)
        player.destroy()
    }

    @Test
    fun encryptedSamplesWaitForALicence() {
        player.createAudioPlayer(audio)
        feed(0, 10, byteArrayOf(1))
        player.play()
        Thread.sleep(300)
        // Every sample carries a key id and no licence is supplied, so no audio may reach the
        // track within 300 ms of play.
        assertEquals(0, written)
        player.destroy()
    }

    @Test
    fun audioBufferCountsFramesOfItsEncoding() {
        val buffer = AudioBuffer(AudioManager.STREAM_MUSIC, 48000, AudioFormat.CHANNEL_OUT_STEREO,
            AudioFormat.ENCODING_PCM_16BIT, 4800, AudioTrack.MODE_STATIC)
        buffer.write(ByteArray(800), 0, 800)
        // 800 bytes of 16-bit stereo is 800 / (2 bytes × 2 channels) = 200 frames.
        assertEquals(200L, buffer.audioFramesIn)
    }
}
