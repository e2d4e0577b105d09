/*
 * Base for a single-track player that decodes samples from its track's pool on its own
 * PlayerThread. start creates that thread lazily; until it has run, thread is null, and play,
 * pause, seek, lock, unlock and destroy all call into it. Message 2222 triggers processPlay, one
 * pass that renders pending output, collects decoded results, feeds the next sample to the decoder
 * and calls the subclass delay hook. player_state is 2 when new or paused, 1 when playing, 3 while
 * seeking and 4 once destroyed. Subclasses supply rendering, the stream-end, no-sample and delay
 * handling, and the perform hooks that run inside each state change.
 */
package com.valsafen.mediacodec.playerext;

import com.valsafen.android.internal.logging.CacheTrace;
import com.valsafen.android.internal.sample.Sample;
import com.valsafen.android.internal.media.SampleSource;
import com.valsafen.android.internal.media.TrackInfo;

abstract class AbstractPlayer implements PlayerConstants, PlayerThread.PlayerThreadListener, TrackInfo.Listener {
  volatile int player_state;
  /**
   * When set, new samples and processPlay still wake and render even though the player is not in a
   * playing state.
   */
  boolean shouldOutput;
  protected PlayerThread thread;
  SampleSource sampleSource;
  Decoder hespDecoder;
  AVSynchronizer synchronizer;
  /**
   * The sample waiting to be decoded. It is kept across passes when the decoder asks for a retry
   * and is cleared once consumed or dropped.
   */
  private Sample currentSample;

  private final String TAG;
  private final int thread_priority;

  AbstractPlayer(Decoder hespDecoder, AVSynchronizer synchronizer, TrackInfo trackInfo, int thread_priority, String debugMedia) {
    this.TAG = debugMedia;
    this.thread_priority = thread_priority;
    this.synchronizer = synchronizer;
    // Registering as listener lets onSamplesAdded wake the thread when the pool receives data.
    trackInfo.addListener(this);
    this.sampleSource = trackInfo.getSampleSourcePool();
    this.currentSample = null;
    this.hespDecoder = hespDecoder;
    this.shouldOutput = false;
    this.player_state = 2;
    this.thread = null;
  }

  /**
   * State 4 prevents a second destroy from running performDestroy or quitting the thread again.
   */
  public synchronized void destroy() {
    if (isStateForDestroyCommand()) {
      this.player_state = 4;
      performDestroy();
      thread.quit();
    }
  }

  @Override
  public void handleMessage(int message_id) {
    switch (message_id) {
      case 2222:
        processPlay();
        break;
    }
  }

  public void lock() {
    performLock();
    this.thread.lock();
  }

  /**
   * Runs when the thread quits, so the decoder is released on that thread.
   */
  @Override
  public synchronized void onQuit() {
    hespDecoder.destroy();
    if (isVideo()) {
      CacheTrace.logInfo(TAG, "Destroy video decoder");
    } else {
      CacheTrace.logInfo(TAG, "Destroy audio decoder");
    }
    this.player_state = 4;
  }

  /**
   * A paused player without shouldOutput is not woken, so it does not spin on incoming data.
   */
  @Override
  public void onSamplesAdded(boolean eos) {
    if (isStateForPlaying() || shouldOutput) {
      thread.removeAndSendMessage(2222);
    }
  }

  @Override
  public void onStart() {
  }

  public void onSynchroEvent() {
    thread.removeAndSendMessage(2222);
  }

  public synchronized void pause() {
    if (isStateForPauseCommand()) {
      performPause();
      this.player_state = 2;
      thread.removeMessage(2222);
    }
  }

  public synchronized void play() {
    if (isStateForPlayCommand()) {
      performPlay();
      this.player_state = 1;
      thread.removeAndSendMessage(2222);
    }
  }

  public synchronized void seek() {
    if (isStateForSeekCommand()) {
      performSeek();
    }
  }

  public void unlock() {
    performUnlock();
    this.thread.unlock();
  }

  /**
   * Set by flush and consumed by the next processPlay pass, which then discards currentSample
   * instead of rendering or decoding it.
   */
  private boolean flushed;

  public void flush() {
    flushed = true;
    hespDecoder.flush();
  }

  protected void start() {
    if (thread == null) {
      thread = new PlayerThread(this, thread_priority, TAG + (isVideo() ? "_V" : "_A"));
      thread.start();
      if (isVideo()) {
        CacheTrace.logInfo(TAG, "Create video PlayerThread");
      } else {
        CacheTrace.logInfo(TAG, "Create audio PlayerThread");
      }
    }
  }

  protected void performDestroy() {
  }

  protected void performLock() {
  }

  protected void performPause() {
  }

  protected void performPlay() {
  }

  /**
   * Drops any pending sample, enters state 3 (which counts as playing) and posts 2222 so decoding
   * resumes from the repositioned pool.
   */
  protected void performSeek() {
    currentSample = null;
    player_state = 3;
    thread.removeAndSendMessage(2222);
  }

  protected abstract int renderSample();

  /**
   * The sample is dropped only when the synchronizer reports it handled; otherwise it stays for
   * the next pass.
   */
  protected void handleSurfaceInvalid(Sample sample) {
    if (synchronizer.handleInvalidSurface(sample)) {
      currentSample = null;
    }
  }

  protected abstract boolean processNoSamples();

  protected void performUnlock() {
  }

  abstract void seekFinished();
  abstract void processDelay();

  /**
   * Audio renders decoded output in every pass, while video renders only while playing, seeking or
   * when shouldOutput is set. A new sample is pulled only when none is pending.
   */
  private void processPlay() {
    if (flushed) {
      flushed = false;
      currentSample = null;
    } else {
      if (isAudio() || isStateForPlaying() || shouldOutput) {
        processRender();
      }
      processDecodedResults();
      if (currentSample == null) {
        currentSample = sampleSource.nextSample();
      }
      if (currentSample != null) {
        processDecodingSample();
        processDelay();
      } else {
        processNoSamples();
      }
    }
  }

  private boolean processRender() {
    return hespDecoder.hasOutput() && renderSample() == 0;
  }

  private boolean processDecodedResults() {
    return hespDecoder.getDecodedResult() == Decoder.DECODER_OK;
  }

  private boolean processDecodingSample() {
    // DECODER_OK consumes the sample. DECODER_SURFACE keeps it unless the synchronizer chooses to
    // drop it. DECODER_SYNCHRO and DECODER_TIMEOUT drop it and schedule another pass.
    // DECODER_STREAM_END drops it and ends the stream. Any other result keeps it for retry.
    switch (hespDecoder.decodeSample(currentSample)) {
      case Decoder.DECODER_OK:
        currentSample = null;
        return true;
      case Decoder.DECODER_SURFACE:
        handleSurfaceInvalid(currentSample);
        return true;

      case Decoder.DECODER_TIMEOUT:
        currentSample = null;
        thread.removeAndSendMessage(2222);
        return false;

      case Decoder.DECODER_STREAM_END:
        currentSample = null;
        processStreamEnd();
        return false;

      case Decoder.DECODER_ERROR:
      case Decoder.DECODER_INIT:
      case Decoder.DECODER_REPEAT:
      default:
        return false;

      case Decoder.DECODER_SYNCHRO:
    }
    currentSample = null;
    thread.removeAndSendMessage(2222);
    return false;
  }

  abstract void processStreamEnd();

  /**
   * Seeking is allowed while playing, paused or already seeking, but not after destroy.
   */
  protected boolean isStateForSeekCommand() {
    return (this.player_state == 1) || (this.player_state == 2) || (this.player_state == 3);
  }

  private boolean isStateForDestroyCommand() {
    return this.player_state != 4;
  }

  private boolean isStateForPauseCommand() {
    return this.player_state == 1;
  }

  private boolean isStateForPlayCommand() {
    return this.player_state == 2;
  }

  boolean isStateForPlaying() {
    return (this.player_state == 1) || (this.player_state == 3);
  }

  abstract boolean isAudio();
  abstract boolean isVideo();
}
