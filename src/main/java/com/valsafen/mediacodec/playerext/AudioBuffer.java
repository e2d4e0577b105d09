/*
 * Wraps AudioTrack to count the frames written and estimate output latency in microseconds in one
 * of three modes. write adds each call's whole frames to an input counter.
 * getLatencyOnWrittenFrames turns the playback head position into an output counter and converts
 * the difference to time. flush and stop reset all counters together with the track.
 */
package com.valsafen.mediacodec.playerext;

import android.media.AudioTrack;

import com.valsafen.android.internal.pcm.PcmUtil;

public class AudioBuffer extends AudioTrack {
  private long audioFramesIn;
  private long audioFramesOut;
  private static final String TAG = "HESP_AudioTrack";
  private int audioFramesOutInternally;
  /**
   * Bytes per frame, that is bytes per sample times the channel count; for example, 2 × 2 gives 4.
   */
  private int frameLength;

  AudioBuffer(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes, int mode) {
    super(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);

    int channelCount = getChannelCount();
    frameLength = PcmUtil.bytesPerSample(audioFormat) * channelCount;

    initCounters();
  }

  /**
   * Example: at 48000 Hz with 96000 frames written and 48000 played, 48000 frames are pending,
   * which gives 1,000,000 µs. The head-position delta since the previous call is added to a long
   * counter.
   */
  private long getLatencyOnWrittenFrames() {
    int framesOutInternallyTmp = getPlaybackHeadPosition();
    int frameDiff = framesOutInternallyTmp - audioFramesOutInternally;
    audioFramesOutInternally = framesOutInternallyTmp;

    audioFramesOut += frameDiff;
    return (audioFramesIn - audioFramesOut) * 1000000L / getSampleRate();
  }

  /**
   * Treats the whole buffer as latency; for example, 4800 frames at 48000 Hz gives 100000 µs.
   */
  private long getSimpleLatency() {
    int bufferSizeInFrames = getBufferSizeInFrames();
    return bufferSizeInFrames * 1000000L / getSampleRate();
  }

  @Override
  public void flush() {
    super.flush();
    initCounters();
  }

  /**
   * Mode 0 returns a fixed 80000 µs, mode 1 the buffer size, mode 2 the unplayed written frames,
   * and any other mode returns 0.
   */
  public long getAudioLatency(int mode) {
    switch (mode) {
      case 0:
        return getDefaultLatency();
      case 1:
        return getSimpleLatency();
      case 2:
        return getLatencyOnWrittenFrames();
    }
    return 0L;
  }

  @Override
  public void stop() {
    super.stop();
    initCounters();
  }

  @Override
  public int write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
    // Integer division drops a trailing partial frame; for example, 4098 bytes with 4-byte frames
    // counts as 1024 frames.
    int nrFrames = sizeInBytes / frameLength;
    audioFramesIn += nrFrames;
    return super.write(audioData, offsetInBytes, sizeInBytes);
  }

  @Override
  public int getBufferSizeInFrames() {
    return super.getBufferSizeInFrames();
  }

  private long getDefaultLatency() {
    return 80000L;
  }

  private void initCounters() {
    audioFramesIn = 0L;
    audioFramesOut = 0L;
    audioFramesOutInternally = 0;
  }

  public long getAudioFramesIn() {
    return audioFramesIn;
  }
}
