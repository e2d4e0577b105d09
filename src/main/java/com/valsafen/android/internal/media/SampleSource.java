package com.valsafen.android.internal.media;

import com.valsafen.android.internal.sample.Sample;

public interface SampleSource {
    /** The next sample to decode, or null when none is buffered. */
    Sample nextSample();
}
