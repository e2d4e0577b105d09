/*
 * Collects playback counters and histograms in one process-wide instance. Player code updates it
 * through the increase and update methods, while HespMediaMetrics reads the same fields directly
 * as a package-level view. Histograms bin a value by comparing it with the boundary arrays
 * declared in HespMediaMetrics. The map-based counters rely on every key being present, which the
 * constructor and resetMetrics guarantee. resetMetrics zeroes everything, and afterwards the
 * latency histograms are new arrays, so callers should fetch them again rather than keep older
 * references.
 */
package com.valsafen.mediacodec.metrics;

import static com.valsafen.mediacodec.metrics.HespMediaMetrics.AUDIO_VIDEO_SYNC_BOUNDARIES;
import static com.valsafen.mediacodec.metrics.HespMediaMetrics.LATENCY_AUDIO_METRICS_BOUNDARIES;
import static com.valsafen.mediacodec.metrics.HespMediaMetrics.LATENCY_AUDIO_RENDERER_METRICS_BOUNDARIES;
import static com.valsafen.mediacodec.metrics.HespMediaMetrics.LATENCY_VIDEO_METRICS_BOUNDARIES;
import static com.valsafen.mediacodec.metrics.HespMediaMetrics.READ_TIME_MS_BOUNDARIES;

import com.valsafen.mediacodec.metrics.HespMediaMetrics.BufferName;
import com.valsafen.mediacodec.metrics.HespMediaMetrics.QualityChangesAndBufferCleanings;

import java.util.HashMap;
import java.util.Map;

public class HespMetricsCollector {

    /**
     * Created eagerly when the class loads; getCollector always returns this object.
     */
    private static final HespMetricsCollector collector = new HespMetricsCollector();

    private static final String TAG = "HESP_MetricCollector";

    private static final long METRIC_SYNC_CORRECTION = 50_000L;

    int audioDecoderReinits;
    int audioDecoderResets;
    final int[] audioVideoDesync = new int[AUDIO_VIDEO_SYNC_BOUNDARIES.length + 1];

    /**
     * Index 0 counts audio buffer-empty events and index 1 counts video ones.
     */
    final int[] mediaBufferEmpty = new int[2];
    /**
     * Bins: 0 for a rate of exactly zero, 1 for other rates below 1, 2 for rates within 0.001 of
     * 1, and 3 for the rest.
     */
    final int[] playbackRateMetrics = new int[4];
    final Map<BufferName, int[]> latencyMetrics = new HashMap<>();
    final Map<QualityChangesAndBufferCleanings, Integer> qualityChanges = new HashMap<>();

    int seekNumber;
    int videoDecoderReinits;
    int videoDecoderResets;
    int videoFramesDropped;
    int videoFramesPlayed;

    /**
     * Created in the field initializer with this, so it shares the collector's arrays and maps
     * from the start.
     */
    private HespMediaMetrics metricsApi = new HespMediaMetrics(this);

    /**
     * Numeric fields and fixed-size arrays start at zero; only the maps need filling here.
     */
    private HespMetricsCollector() {
        resetLatencyMetrics();
        resetQualityChanges();
    }

    private void resetAudioDecoderReinits() {
        audioDecoderReinits = 0;
    }

    private void resetAudioDecoderResets() {
        audioDecoderResets = 0;
    }

    private void resetDesyncMetric() {
        for (int i = 0; i < audioVideoDesync.length; i++) {
            audioVideoDesync[i] = 0;
        }
    }

    private void resetLatencyMetrics() {
        latencyMetrics.clear();
        latencyMetrics.put(BufferName.READ_TIME_MS, new int[READ_TIME_MS_BOUNDARIES.length + 1]);
        // Five bins for three boundaries: one for values at or below zero, three bounded ranges,
        // and one for values above the top boundary.
        latencyMetrics.put(BufferName.AUDIO_RENDERER_BUFFER, new int[5]);
        latencyMetrics.put(BufferName.AUDIO_BUFFER, new int[5]);
        latencyMetrics.put(BufferName.VIDEO_BUFFER, new int[5]);
    }

    private void resetMediaBufferEmpty() {
        mediaBufferEmpty[1] = 0;
        mediaBufferEmpty[0] = 0;
    }

    private void resetPlaybackRateMetrics() {
        playbackRateMetrics[3] = 0;
        playbackRateMetrics[2] = 0;
        playbackRateMetrics[1] = 0;
        playbackRateMetrics[0] = 0;
    }

    private void resetQualityChanges() {
        qualityChanges.clear();
        qualityChanges.put(QualityChangesAndBufferCleanings.AUDIO_QUALITY_CHANGES, 0);
        qualityChanges.put(QualityChangesAndBufferCleanings.VIDEO_QUALITY_CHANGES, 0);
        qualityChanges.put(QualityChangesAndBufferCleanings.AUDIO_BUFFER_CLEANINGS, 0);
        qualityChanges.put(QualityChangesAndBufferCleanings.VIDEO_BUFFER_CLEANINGS, 0);
    }

    private void resetSeekNumber() {
        seekNumber = 0;
    }

    private void resetVideoDecoderReinits() {
        videoDecoderReinits = 0;
    }

    private void resetVideoDecoderResets() {
        videoDecoderResets = 0;
    }

    private void resetVideoFramesDropped() {
        videoFramesDropped = 0;
    }

    private void resetVideoFramesPlayed() {
        videoFramesPlayed = 0;
    }

    /**
     * For readTime 150 against {100, 200, 500, 1000, 2000}, 150 is above 100 and at most 200, so
     * bin 1 is counted; 5000 passes every boundary and reaches bin 5.
     */
    private void updateHistogramMetric(long metricVal, int[] boundaries, int[] histogram) {
        // bin i counts values up to boundaries[i]; the last bin counts values above the last boundary
        for (int i = 0; i < boundaries.length + 1; i++) {
            if ((i == boundaries.length) || (metricVal <= boundaries[i])) {
                histogram[i]++;
                break;
            }
        }
    }


    public void increaseAudioBufferEmpty() {
        mediaBufferEmpty[0]++;
    }

    /**
     * Read-modify-write on the boxed count; it relies on the key being present, which the
     * constructor and resets ensure.
     */
    public void increaseQualityChangeAudio() {
        qualityChanges.put(QualityChangesAndBufferCleanings.AUDIO_QUALITY_CHANGES,
                qualityChanges.get(QualityChangesAndBufferCleanings.AUDIO_QUALITY_CHANGES) + 1);
    }

    public void increaseQualityChangeVideo() {
        qualityChanges.put(QualityChangesAndBufferCleanings.VIDEO_QUALITY_CHANGES, qualityChanges.get(QualityChangesAndBufferCleanings.VIDEO_QUALITY_CHANGES) + 1);
    }

    public void increaseRemoveDataAudioCalls() {
        qualityChanges.put(QualityChangesAndBufferCleanings.AUDIO_BUFFER_CLEANINGS,
                qualityChanges.get(QualityChangesAndBufferCleanings.AUDIO_BUFFER_CLEANINGS) + 1);
    }

    public void increaseRemoveDataVideoCalls() {
        qualityChanges.put(QualityChangesAndBufferCleanings.VIDEO_BUFFER_CLEANINGS,
                qualityChanges.get(QualityChangesAndBufferCleanings.VIDEO_BUFFER_CLEANINGS) + 1);
    }

    public void increaseVideoBufferEmpty() {
        mediaBufferEmpty[1]++;
    }

    public void resetMetrics() {
        resetDesyncMetric();

        resetVideoDecoderResets();
        resetAudioDecoderResets();
        resetVideoDecoderReinits();
        resetAudioDecoderReinits();

        resetMediaBufferEmpty();

        resetVideoFramesDropped();
        resetVideoFramesPlayed();

        resetSeekNumber();

        resetPlaybackRateMetrics();

        // Puts new arrays into the map, unlike the in-place zeroing above, so int[] references
        // taken from getMediaMetrics before the reset stop updating.
        resetLatencyMetrics();

        resetQualityChanges();
    }

    /**
     * Example: 200_000 is above 100_000 but not above 350_000, so bin 2 is counted, while exactly
     * 100_000 goes to bin 1. The fixed indices assume three boundaries and five bins.
     */
    public void updateAudioLatency(long latency) {
        if (latency <= 0) {
            latencyMetrics.get(BufferName.AUDIO_BUFFER)[0]++;
        } else if (latency > LATENCY_AUDIO_METRICS_BOUNDARIES[2]) {
            latencyMetrics.get(BufferName.AUDIO_BUFFER)[4]++;
        } else if (latency > LATENCY_AUDIO_METRICS_BOUNDARIES[1]) {
            latencyMetrics.get(BufferName.AUDIO_BUFFER)[3]++;
        } else if (latency > LATENCY_AUDIO_METRICS_BOUNDARIES[0]) {
            latencyMetrics.get(BufferName.AUDIO_BUFFER)[2]++;
        } else {
            latencyMetrics.get(BufferName.AUDIO_BUFFER)[1]++;
        }
    }

    /**
     * Same binning as updateAudioLatency, but into the AUDIO_RENDERER_BUFFER histogram that
     * getAudioBufferLatencyMetrics reports.
     */
    public void updateAudioLatencyDecoded(long latency) {
        if (latency <= 0) {
            latencyMetrics.get(BufferName.AUDIO_RENDERER_BUFFER)[0]++;
        } else if (latency > LATENCY_AUDIO_RENDERER_METRICS_BOUNDARIES[2]) {
            latencyMetrics.get(BufferName.AUDIO_RENDERER_BUFFER)[4]++;
        } else if (latency > LATENCY_AUDIO_RENDERER_METRICS_BOUNDARIES[1]) {
            latencyMetrics.get(BufferName.AUDIO_RENDERER_BUFFER)[3]++;
        } else if (latency > LATENCY_AUDIO_RENDERER_METRICS_BOUNDARIES[0]) {
            latencyMetrics.get(BufferName.AUDIO_RENDERER_BUFFER)[2]++;
        } else {
            latencyMetrics.get(BufferName.AUDIO_RENDERER_BUFFER)[1]++;
        }
    }

    public void updateDesyncMetric(long audioPosition, long videoPosition) {
        // The constant shifts audio ahead before subtracting, and the difference is narrowed to
        // int, so it must stay within int range. Example: audio 1_000_000 and video 1_100_000 give
        // -50_000.
        int desyncPeriod = (int) (audioPosition + METRIC_SYNC_CORRECTION - videoPosition);
        int index = 0;
        for (int boundary : AUDIO_VIDEO_SYNC_BOUNDARIES) {
            // Strict less-than: -50_000 is not below -50_000 but is below 50_000, so bin 3 is
            // counted.
            if (desyncPeriod < boundary) {
                audioVideoDesync[index]++;
                break;
            }
            index++;
        }
        // Reached only when the loop ran through without a break, meaning the value is at least
        // 300_000, so it goes to the last bin.
        if (index == AUDIO_VIDEO_SYNC_BOUNDARIES.length) {
            audioVideoDesync[index]++;
        }

    }

    public void updatePlaybackRateMetrics(double playbackRate) {
        if (playbackRate == 0) {
            playbackRateMetrics[0]++;
        } else if ((playbackRate <= 1.001) && (playbackRate >= 0.999)) {
            playbackRateMetrics[2]++;
        } else if (playbackRate < 1) {
            playbackRateMetrics[1]++;
        } else {
            playbackRateMetrics[3]++;
        }
    }

    public void updateReadTimeMs(long readTime) {
        updateHistogramMetric(readTime, READ_TIME_MS_BOUNDARIES, latencyMetrics.get(BufferName.READ_TIME_MS));
    }

    /**
     * Same thresholds and bins as the audio variant, applied to the VIDEO_BUFFER histogram.
     */
    public void updateVideoLatency(long latency) {
        if (latency <= 0) {
            latencyMetrics.get(BufferName.VIDEO_BUFFER)[0]++;
        } else if (latency > LATENCY_VIDEO_METRICS_BOUNDARIES[2]) {
            latencyMetrics.get(BufferName.VIDEO_BUFFER)[4]++;
        } else if (latency > LATENCY_VIDEO_METRICS_BOUNDARIES[1]) {
            latencyMetrics.get(BufferName.VIDEO_BUFFER)[3]++;
        } else if (latency > LATENCY_VIDEO_METRICS_BOUNDARIES[0]) {
            latencyMetrics.get(BufferName.VIDEO_BUFFER)[2]++;
        } else {
            latencyMetrics.get(BufferName.VIDEO_BUFFER)[1]++;
        }
    }

    public static HespMetricsCollector getCollector() {
        return collector;
    }

    public MediaMetrics getMediaMetrics() {
        return metricsApi;
    }

    public void increaseAudioDecoderReinits() {
        audioDecoderReinits++;
    }

    public void increaseAudioDecoderResets() {
        audioDecoderResets++;
    }

    public void increaseSeekNumber() {
        seekNumber++;
    }

    public void increaseVideoDecoderReinits() {
        videoDecoderReinits++;
    }

    public void increaseVideoDecoderResets() {
        videoDecoderResets++;
    }

    public void increaseVideoFramesDropped() {
        videoFramesDropped++;
    }

    public void increaseVideoFramesPlayed() {
        videoFramesPlayed++;
    }
}
