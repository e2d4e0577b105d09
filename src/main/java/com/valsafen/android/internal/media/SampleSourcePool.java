package com.valsafen.android.internal.media;

/**
 * The buffered samples of one track with a read position.
 */
public interface SampleSourcePool extends SampleSource {
    /**
     * Moves the read position to the last buffered key frame at or before timeUs and returns its
     * time, or returns -1 when timeUs is not buffered.
     */
    long seekToTime(long timeUs);

    /** Drops the buffered samples. */
    void clean();

    void destroy();
}
