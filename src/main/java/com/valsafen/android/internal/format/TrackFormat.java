package com.valsafen.android.internal.format;

import android.media.MediaFormat;

/**
 * The format of a track's samples. Samples of one format share one object, so a new object means
 * a format change.
 */
public class TrackFormat {
    private final MediaFormat format;

    public TrackFormat(MediaFormat format) {
        this.format = format;
    }

    public String getString(String key) {
        return format.getString(key);
    }

    public MediaFormat toMediaFormat() {
        return new MediaFormat(format);
    }
}
