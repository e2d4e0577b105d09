package com.valsafen.android.internal.media;

import com.valsafen.android.internal.sample.Sample;

import java.util.ArrayList;
import java.util.List;

/**
 * Samples stay buffered after they are read, so a seek can go back to them.
 */
public class ResettableSampleSourcePool implements SampleSourcePool {
    private final List<Sample> samples = new ArrayList<>();
    private int position;

    synchronized void add(Sample sample) {
        samples.add(sample);
    }

    @Override
    public synchronized Sample nextSample() {
        return position < samples.size() ? samples.get(position++) : null;
    }

    @Override
    public synchronized long seekToTime(long timeUs) {
        int keyFrame = -1;
        for (int i = 0; i < samples.size(); i++) {
            Sample sample = samples.get(i);
            if (sample.getTime() > timeUs) break;
            if (sample.isKeyFrame()) keyFrame = i;
            if (keyFrame >= 0 && timeUs < sample.getTime() + sample.getDuration()) {
                position = keyFrame;
                return samples.get(keyFrame).getTime();
            }
        }
        return -1L;
    }

    /** Sets the read position back to the first sample appended from now on. */
    public synchronized void reset() {
        position = 0;
    }

    @Override
    public synchronized void clean() {
        samples.clear();
    }

    @Override
    public void destroy() {
        clean();
    }
}
