/*
 * Bundles a sample's time, duration, format, key-frame flag and payload with its optional key id
 * and crypto info, all read through getters.
 */
package com.valsafen.android.internal.sample;

import android.media.MediaCodec;

import com.valsafen.android.internal.format.TrackFormat;

import java.nio.ByteBuffer;

/**
 * One access unit of a track; times are in microseconds. A sample with a key id is encrypted, and
 * one with crypto info is queued to the codec as secure input.
 */
public class Sample {
    private final long time;
    private final long duration;
    private final TrackFormat format;
    private final boolean keyFrame;
    private final ByteBuffer data;
    private final byte[] keyId;
    private final MediaCodec.CryptoInfo cryptoInfo;

    public Sample(long time, long duration, TrackFormat format, boolean keyFrame, byte[] data, byte[] keyId, MediaCodec.CryptoInfo cryptoInfo) {
        this.time = time;
        this.duration = duration;
        this.format = format;
        this.keyFrame = keyFrame;
        // wrap shares the array rather than copying it, so later writes to the array show through,
        // and the buffer starts at position 0.
        this.data = ByteBuffer.wrap(data);
        this.keyId = keyId;
        this.cryptoInfo = cryptoInfo;
    }

    public long getTime() {
        return time;
    }

    /**
     * Returns the same value as getTime.
     */
    public long getTimestampUs() {
        return time;
    }

    public long getDuration() {
        return duration;
    }

    public TrackFormat getFormat() {
        return format;
    }

    public boolean isKeyFrame() {
        return keyFrame;
    }

    public boolean isEncrypted() {
        return keyId != null;
    }

    public byte[] getKeyId() {
        return keyId;
    }

    /**
     * The one shared buffer is returned each time, so reading from it advances the position every
     * caller sees.
     */
    public ByteBuffer getData() {
        return data;
    }

    public long getSize() {
        // Counts only unread bytes: a 1000-byte sample that has been read 400 bytes in reports
        // 600.
        return data.remaining();
    }

    public boolean isSecure() {
        return cryptoInfo != null;
    }

    public MediaCodec.CryptoInfo getCryptoInfo() {
        return cryptoInfo;
    }
}
