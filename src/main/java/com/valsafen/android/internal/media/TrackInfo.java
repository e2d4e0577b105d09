/*
 * Appends samples to the track's pool, then tells every listener whether the stream has ended.
 */
package com.valsafen.android.internal.media;

import com.valsafen.android.internal.sample.Sample;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One track: its sample pool, fed through addSamples, and the listeners told of new samples.
 */
public class TrackInfo {
    public interface Listener {
        void onSamplesAdded(boolean eos);
    }

    private final ResettableSampleSourcePool pool = new ResettableSampleSourcePool();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public SampleSourcePool getSampleSourcePool() {
        return pool;
    }

    /**
     * Listeners run once per call, after all samples are in the pool, even with no samples, so an
     * end-of-stream call without samples still reaches them.
     */
    public void addSamples(boolean eos, Sample... samples) {
        for (Sample sample : samples) pool.add(sample);
        for (Listener listener : listeners) listener.onSamplesAdded(eos);
    }
}
