/*
 * Plays decoded audio. Each decoded chunk is dropped while a pending seek has not reached its
 * target. Otherwise it is copied into an AudioBuffer, which is rebuilt whenever the decoder's
 * output format object changes. Rate and volume are kept under the object's lock, and
 * applySettings pushes them into the current buffer both when they are set and right after a new
 * buffer is built, so values set early still apply. Play and pause reach the buffer only once it
 * exists.
 */
package com.valsafen.mediacodec.playerext;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.media.PlaybackParams;

import com.valsafen.android.internal.drm.DrmController;
import com.valsafen.android.internal.format.TrackFormat;
import com.valsafen.android.internal.media.TrackInfo;
import com.valsafen.android.internal.volume.VolumeRange;
import com.valsafen.mediacodec.metrics.HespMetricsCollector;

/**
 * Writes the decoded PCM to an AudioBuffer made for the decoder's output format.
 */
class AudioPlayer extends AbstractPlayer {
    /**
     * Written on the rendering path and read by play, pause and the synchronized setters, so
     * volatile keeps the newest reference visible across threads.
     */
    private volatile AudioBuffer audioBuffer;
    /**
     * Compared by reference, so a new TrackFormat object rebuilds the buffer even when its
     * contents match.
     */
    private TrackFormat bufferFormat;
    private double rate = 1.0D;
    private double volume = VolumeRange.MAX;
    /**
     * Set by a pass with no samples and cleared by processDelay, so one empty stretch bumps the
     * underrun counter once.
     */
    private boolean empty;

    AudioPlayer(AVSynchronizer synchronizer, DrmController drmController, TrackInfo trackInfo) {
        super(new AudioDecoder(synchronizer, drmController), synchronizer, trackInfo, Thread.MAX_PRIORITY, "AudioPlayer");
        trackInfo.addListener(eos -> synchronizer.onSamplesAdded());
        synchronizer.players.add(this);
        start();
    }

    synchronized void setRate(double rate) {
        this.rate = rate;
        applySettings();
    }

    synchronized void setVolume(double volume) {
        // Clamped to 0..VolumeRange.MAX; for example -0.5 becomes 0.0.
        this.volume = Math.max(0.0D, Math.min(VolumeRange.MAX, volume));
        applySettings();
    }

    synchronized double getVolume() {
        return volume;
    }

    private synchronized void applySettings() {
        // With no buffer yet the values stay stored until createAudioBuffer calls this.
        AudioBuffer track = audioBuffer;
        if (track == null) return;
        track.setVolume((float) volume);
        track.setPlaybackParams(new PlaybackParams().setSpeed((float) rate));
    }

    @Override
    protected int renderSample() {
        long time = hespDecoder.getDecodedTime();
        if (synchronizer.audio.seeking) {
            // Example: with a seek target of 5000, a chunk at 4980 is released unplayed, and a
            // chunk at 5003 ends the seek and is written.
            if (time < synchronizer.audio.seekingTime) {
                hespDecoder.resetOutputBuffer(false);
                return 0;
            }
            seekFinished();
        }
        TrackFormat format = hespDecoder.getOutputFormat();
        if (format != bufferFormat) createAudioBuffer(format);
        byte[] data = new byte[hespDecoder.getDecodedSize()];
        hespDecoder.getDecodedData(data);
        audioBuffer.write(data, 0, data.length);
        hespDecoder.resetOutputBuffer(false);
        HespMetricsCollector.getCollector().updateAudioLatency(audioBuffer.getAudioLatency(2));
        return 0;
    }

    private void createAudioBuffer(TrackFormat format) {
        if (audioBuffer != null) audioBuffer.release();
        MediaFormat mediaFormat = format.toMediaFormat();
        int sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // A channel count of 1 gives mono; any other count is configured as stereo.
        int channels = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int encoding = mediaFormat.getInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
        audioBuffer = new AudioBuffer(AudioManager.STREAM_MUSIC, sampleRate, channels, encoding,
                AudioTrack.getMinBufferSize(sampleRate, channels, encoding), AudioTrack.MODE_STREAM);
        bufferFormat = format;
        // A new buffer gets the stored rate and volume and starts at once if the player should be
        // playing, since performPlay only reaches an existing buffer.
        applySettings();
        if (isStateForPlaying()) audioBuffer.play();
    }

    @Override
    protected void performPlay() {
        if (audioBuffer != null) audioBuffer.play();
    }

    @Override
    protected void performPause() {
        if (audioBuffer != null) audioBuffer.pause();
    }

    @Override
    public synchronized void onQuit() {
        super.onQuit();
        if (audioBuffer != null) audioBuffer.release();
    }

    @Override
    protected boolean processNoSamples() {
        if (!empty && isStateForPlaying()) HespMetricsCollector.getCollector().increaseAudioBufferEmpty();
        empty = true;
        return false;
    }

    @Override
    void processDelay() {
        empty = false;
    }

    @Override
    void seekFinished() {
        player_state = 2;
        synchronizer.seekFinished(synchronizer.audio);
    }

    @Override
    void processStreamEnd() {
    }

    @Override
    boolean isAudio() {
        return true;
    }

    @Override
    boolean isVideo() {
        return false;
    }
}
