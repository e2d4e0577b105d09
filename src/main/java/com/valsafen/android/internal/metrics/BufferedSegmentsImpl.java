/*
 * Holds a count of buffered segments and their total bytes, both fixed at construction.
 */
package com.valsafen.android.internal.metrics;

import com.valsafen.android.api.metrics.BufferedSegments;

public class BufferedSegmentsImpl implements BufferedSegments {
    private final long count;
    private final long bytes;

    public BufferedSegmentsImpl(long count, long bytes) {
        this.count = count;
        this.bytes = bytes;
    }
}
