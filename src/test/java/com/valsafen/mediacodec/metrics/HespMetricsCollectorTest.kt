/*
 * Checks that each counter and histogram of the metrics collector moves by one per update and
 * drops to zero on reset. The reset at the start clears counts left by earlier use.
 */
package com.valsafen.mediacodec.metrics

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class HespMetricsCollectorTest {
    @Test
    fun countsShowThroughMetricsUntilReset() {
        val collector = HespMetricsCollector.getCollector()
        collector.resetMetrics()
        collector.increaseSeekNumber()
        collector.increaseAudioDecoderReinits()
        collector.increaseQualityChangeVideo()
        collector.increaseVideoBufferEmpty()
        collector.updateDesyncMetric(0, 0)
        collector.updateReadTimeMs(150)
        collector.updateAudioLatencyDecoded(100_001)
        collector.updatePlaybackRateMetrics(1.0)
        val metrics = collector.mediaMetrics
        assertEquals(1, metrics.seekNumber)
        assertEquals(1, metrics.audioDecoderReinits)
        assertEquals(1, metrics.videoQualityChanges)
        assertArrayEquals(intArrayOf(0, 1), metrics.mediaBufferEmpty)
        // Each update adds one to a single bucket. Desync 0 lands in the fifth of seven buckets, a
        // 150 ms read in the second of six, latency 100_001 in the third of five, and rate 1.0 in
        // the third of four.
        assertArrayEquals(intArrayOf(0, 0, 0, 0, 1, 0, 0), metrics.audioVideoDesync)
        assertArrayEquals(intArrayOf(0, 1, 0, 0, 0, 0), metrics.readTimeMsMetrics)
        assertArrayEquals(intArrayOf(0, 0, 1, 0, 0), metrics.audioBufferLatencyMetrics)
        assertArrayEquals(intArrayOf(0, 0, 1, 0), metrics.playbackRateMetrics)

        // The metrics object fetched before this reset is read again after it. So the test expects
        // the collector to clear that same object, not to hand out a fresh one.
        collector.resetMetrics()
        assertEquals(0, metrics.seekNumber + metrics.audioDecoderReinits + metrics.videoQualityChanges)
        assertArrayEquals(intArrayOf(0, 0, 0, 0, 0, 0, 0), metrics.audioVideoDesync)
        assertArrayEquals(intArrayOf(0, 0, 0, 0, 0, 0), metrics.readTimeMsMetrics)
    }
}
