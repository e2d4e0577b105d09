/*
 * Exposes pipeline metrics through read-only getters, some returning a single int and others an
 * int array; several arrays share a name stem, one ending in Boundaries and one in Metrics.
 */
package com.valsafen.mediacodec.metrics;

/**
 * Playback metrics of the media pipeline.
 */
public interface MediaMetrics {
        int getAudioBufferCleaning();
        int[] getAudioBufferLatencyBoundaries();
        int[] getAudioBufferLatencyMetrics();
        int getAudioDecoderReinits();
        int getAudioDecoderResets();
        int getAudioQualityChanges();
        int[] getAudioVideoDesync();
        int[] getAudioVideoDesyncBoundaries();
        int[] getMediaBufferEmpty();
        int[] getPlaybackRateMetrics();
        int[] getReadTimeMsBoundaries();
        int[] getReadTimeMsMetrics();
        int getSeekNumber();
        int getTotalVideoFrames();
        int getVideoBufferCleaning();
        int[] getVideoBufferLatencyBoundaries();
        int[] getVideoBufferLatencyMetrics();
        int getVideoDecoderReinits();
        int getVideoDecoderResets();
        int getVideoFramesDropped();
        int getVideoFramesPlayed();
        int getVideoQualityChanges();
}
