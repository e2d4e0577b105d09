/*
 * Exposes the counters of one HespMetricsCollector through the MediaMetrics interface without
 * copying them. Histogram getters hand out the collector's live int[] bins and pair with a
 * boundaries getter. A histogram has one more bin than it has boundaries, or two more for the
 * latency histograms, whose first bin counts values at or below zero. Counts for quality changes
 * and buffer cleanings are unboxed from the collector's map, which holds all four keys after
 * construction and after every reset.
 */
package com.valsafen.mediacodec.metrics;

public class HespMediaMetrics implements MediaMetrics {
    /**
     * Desync bins use exclusive upper bounds: a value goes to the first bin whose boundary it is
     * below, and to the seventh bin when it is at or above 300_000.
     */
    static final int[] AUDIO_VIDEO_SYNC_BOUNDARIES = new int[]{-300_000, -100_000, -50_000, 50_000, 100_000, 300_000} ;
    static final int[] LATENCY_AUDIO_RENDERER_METRICS_BOUNDARIES = new int[]{100_000, 350_000, 1_000_000};
    static final int[] LATENCY_AUDIO_METRICS_BOUNDARIES = new int[]{100_000, 350_000, 1_000_000};
    static final int[] LATENCY_VIDEO_METRICS_BOUNDARIES = new int[]{100_000, 350_000, 1_000_000};
    /**
     * Read-time bins use inclusive upper bounds, so 100 lands in bin 0 and 2001 in the last of six
     * bins.
     */
    static final int[] READ_TIME_MS_BOUNDARIES = new int[]{100, 200, 500, 1000, 2000};

    public enum BufferName {AUDIO_RENDERER_BUFFER, AUDIO_BUFFER, VIDEO_BUFFER, READ_TIME_MS,}
    public enum QualityChangesAndBufferCleanings{AUDIO_QUALITY_CHANGES, VIDEO_QUALITY_CHANGES, AUDIO_BUFFER_CLEANINGS, VIDEO_BUFFER_CLEANINGS, }

    private final HespMetricsCollector collector;

    /**
     * The collector creates one of these for itself in its field initializer.
     */
    HespMediaMetrics(HespMetricsCollector collector) {
        this.collector = collector;
    }

    @Override
    public int getAudioBufferCleaning() {
        return collector.qualityChanges.get(QualityChangesAndBufferCleanings.AUDIO_BUFFER_CLEANINGS);
    }

    @Override
    public final int[] getAudioBufferLatencyBoundaries() {
        return LATENCY_AUDIO_RENDERER_METRICS_BOUNDARIES;
    }

    @Override
    public final int[] getAudioBufferLatencyMetrics() {
        // Reads the AUDIO_RENDERER_BUFFER histogram, which updateAudioLatencyDecoded fills,
        // matching the renderer boundaries returned above.
        return collector.latencyMetrics.get(BufferName.AUDIO_RENDERER_BUFFER);
    }

    @Override
    public int getAudioDecoderReinits() {
        return collector.audioDecoderReinits;
    }

    @Override
    public int getAudioDecoderResets() {
        return collector.audioDecoderResets;
    }

    @Override
    public int getAudioQualityChanges() {
        return collector.qualityChanges.get(QualityChangesAndBufferCleanings.AUDIO_QUALITY_CHANGES);
    }

    @Override
    public final int[] getAudioVideoDesync() {
        return collector.audioVideoDesync;
    }

    @Override
    public final int[] getAudioVideoDesyncBoundaries() {
        return AUDIO_VIDEO_SYNC_BOUNDARIES;
    }

    @Override
    public final int[] getMediaBufferEmpty() {
        return collector.mediaBufferEmpty;
    }

    @Override
    public final int[] getPlaybackRateMetrics() {
        return collector.playbackRateMetrics;
    }

    @Override
    public final int[] getReadTimeMsBoundaries() {
        return READ_TIME_MS_BOUNDARIES;
    }

    @Override
    public final int[] getReadTimeMsMetrics() {
        return collector.latencyMetrics.get(BufferName.READ_TIME_MS);
    }

    @Override
    public int getSeekNumber() {
        return collector.seekNumber;
    }

    @Override
    public int getTotalVideoFrames() {
        // Sum of dropped and played frames; for example, 3 dropped and 97 played give 100.
        return getVideoFramesDropped() + getVideoFramesPlayed();
    }

    @Override
    public int getVideoBufferCleaning() {
        return collector.qualityChanges.get(QualityChangesAndBufferCleanings.VIDEO_BUFFER_CLEANINGS);
    }

    @Override
    public final int[] getVideoBufferLatencyBoundaries() {
        return LATENCY_VIDEO_METRICS_BOUNDARIES;
    }

    @Override
    public final int[] getVideoBufferLatencyMetrics() {
        return collector.latencyMetrics.get(BufferName.VIDEO_BUFFER);
    }

    @Override
    public int getVideoDecoderReinits() {
        return collector.videoDecoderReinits;
    }

    @Override
    public int getVideoDecoderResets() {
        return collector.videoDecoderResets;
    }

    @Override
    public int getVideoFramesDropped() {
        return collector.videoFramesDropped;
    }

    @Override
    public int getVideoFramesPlayed() {
        return collector.videoFramesPlayed;
    }

    @Override
    public int getVideoQualityChanges() {
        return collector.qualityChanges.get(QualityChangesAndBufferCleanings.VIDEO_QUALITY_CHANGES);
    }
}
