/*
 * Init event for an audio track that carries the channel count and sample rate. The duration goes
 * to InitEvent together with the INITAUDIO type, and toString reads the inherited duration field.
 */
package com.valsafen.mediacodec.event;

public class InitAudioEvent extends InitEvent<InitAudioEvent> {
    private int channel_count;
    private long samplerate;

    public InitAudioEvent(int channel_count, long sample_rate, long duration) {
        super(MediaControllerEventTypes.INITAUDIO, duration);
        this.channel_count = channel_count;
        this.samplerate = sample_rate;
    }

    @Override
    public String toString() {
        return "InitAudioEvent{channel_count=" + this.channel_count + ", samplerate=" + this.samplerate + ", duration=" + this.duration + '}';
    }

    public int getChannel_count() {
        return this.channel_count;
    }

    public long getSamplerate() {
        return this.samplerate;
    }
}
