/*
 * Playback metrics: buffered segments, video frame counts, bandwidth estimate and bytes loaded.
 */
package com.valsafen.android.api.metrics;

public interface Metrics {
    BufferedSegments getBufferedSegments();

    long getCorruptedVideoFrames();

    long getDroppedVideoFrames();

    long getTotalVideoFrames();

    double getCurrentBandwidthEstimate();

    long getTotalBytesLoaded();
}
