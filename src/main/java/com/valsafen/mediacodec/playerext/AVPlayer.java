/*
 * Drives one audio and one video track player against a shared AVSynchronizer. Public calls run
 * under the object lock and change the requested state, rate, volume or surface. They then post
 * message 3333 to this player's own PlayerThread, whose handleMessage calls setPlayerOnState to
 * start or stop the synchronizer and the track players to match. Either track can be attached
 * after construction through createAudioPlayer or createVideoPlayer, and most per-track helpers do
 * nothing while that track is absent. Seeks lock the track players, reposition the sample pools,
 * flush the decoders and hand the landing time to the synchronizer before unlocking.
 */
package com.valsafen.mediacodec.playerext;

import android.view.Surface;

import com.valsafen.android.internal.volume.VolumeRange;
import com.valsafen.android.internal.drm.DrmController;
import com.valsafen.android.internal.logging.CacheTrace;
import com.valsafen.android.internal.media.ResettableSampleSourcePool;
import com.valsafen.android.internal.media.SampleSourcePool;
import com.valsafen.android.internal.media.TrackInfo;
import com.valsafen.mediacodec.metrics.HespMetricsCollector;
import com.valsafen.mediacodec.util.SeekCallBack;

public class AVPlayer implements PlayerConstants, PlayerThread.PlayerThreadListener, AVSynchronizer.SynchronizerPlayerListener {
  private static final String TAG = "AVPlayer";
  private static final boolean SEEK_AFTER_SET_SURFACE = false;

  private final AVSynchronizer avSynchronizer;
  private final PlayerThread thread;
  private final DrmController drmController;

  /**
   * Starts at 2; play sets 1, pause sets 2 and onQuit sets 4. Neither play nor pause leaves 4, so
   * once the thread has quit, both calls do nothing.
   */
  private int state;
  private Surface surface;
  private double volume;
  private boolean muted;
  /**
   * Holds the requested rate unclamped. Any value at or below 0.1 is treated as a stall by
   * setPlayerOnState, and only a copy clamped to [0.1, 2.0] is passed on to the synchronizer and
   * the audio player.
   */
  private double rawPlaybackRate;

  private AudioPlayer audioPlayer = null;
  private VideoPlayer videoPlayer = null;
  /**
   * Taken from the track's TrackInfo when the track player is created; seek repositions these
   * pools directly.
   */
  private SampleSourcePool videoSampleSourcePool = null;
  private SampleSourcePool audioSampleSourcePool = null;

  TrackInfo videoTrackInfo;
  TrackInfo audioTrackInfo;

  public AVPlayer(AVSynchronizer synchronizer, DrmController drmController) {
    this.state = 2;

    this.drmController = drmController;

    this.avSynchronizer = synchronizer;
    this.avSynchronizer.setPlayerListener(this);

    // This object is the thread's listener, so message 3333 posted by any method arrives back in
    // handleMessage on that thread.
    this.thread = new PlayerThread(this, Thread.NORM_PRIORITY, TAG);

    this.volume = VolumeRange.MAX;
    this.muted = false;
    this.rawPlaybackRate = 1.0D;

    this.thread.start();
  }

  public synchronized int createAudioPlayer(TrackInfo trackInfo) {
    if (trackInfo == null) {
      CacheTrace.logInfo(TAG, "createAudioPlayer: trackInfo is null");
      return 1;
    }
    CacheTrace.logInfo(TAG, "createAudioPlayer: new AudioPlayer");
    audioTrackInfo = trackInfo;
    audioPlayer = new AudioPlayer(avSynchronizer, drmController, trackInfo);
    // Clamps the stored rate into [0.1, 2.0] for the new player; for example, a stored 3.0 becomes
    // 2.0.
    audioPlayer.setRate(Math.min(2.0D, Math.max(0.1D, getPlaybackRate())));
    // Runs after audioPlayer is assigned, because the helper skips its work while no audio player
    // exists; it applies the current volume, or 0 when muted.
    doUpdateVolumeOfAudioPlayer();
    audioSampleSourcePool = trackInfo.getSampleSourcePool();
    avSynchronizer.setAudioPresent();
    avSynchronizer.setAudioCurrent(0L);
    avSynchronizer.setAudioBufferWaitingTime();
    // Lets the player thread re-run setPlayerOnState now that a new track is registered with the
    // synchronizer.
    thread.removeAndSendMessage(3333);
    // When already in play state, starts the new track right away instead of waiting for the next
    // state change.
    if (this.state == 1) {
      this.audioPlayer.play();
    }
    return 0;
  }

  public synchronized int createVideoPlayer(TrackInfo trackInfo) {
    if (trackInfo == null) {
      CacheTrace.logInfo(TAG, "createVideoPlayer: trackInfo is null");
      return 1;
    }
    CacheTrace.logInfo(TAG, "createVideoPlayer: new VideoPlayer");
    videoTrackInfo = trackInfo;
    videoPlayer = new VideoPlayer(avSynchronizer, drmController, trackInfo);
    // The surface may have been stored by setSurface before any video track existed, so its
    // validity is reported to the synchronizer and it is handed to the new player here.
    registerSurface(surface);
    videoPlayer.setSurface(surface);
    videoSampleSourcePool = trackInfo.getSampleSourcePool();
    avSynchronizer.setVideoPresent();
    avSynchronizer.setVideoCurrent(0L);
    avSynchronizer.setVideoBufferWaitingTime();
    thread.removeAndSendMessage(3333);
    if (this.state == 1) {
      videoPlayer.play();
    }
    return 0;
  }

  /**
   * Quits this player's thread, then destroys the synchronizer, then each present track's sample
   * pool and player.
   */
  public synchronized int destroy() {
    CacheTrace.logInfo(TAG, "Destroy");
    this.thread.quit();
    this.avSynchronizer.destroy();
    setPlayerDestroy();
    return 0;
  }

  public long getCurrentTime() {
    return getSynchronizerTime();
  }

  public synchronized boolean getMuted() {
    return this.muted;
  }

  public synchronized double getPlaybackRate() {
    CacheTrace.logInfo(TAG, "Get playback rate");
    return this.rawPlaybackRate;
  }

  public synchronized int getState() {
    return this.state;
  }

  public synchronized double getVolume() {
    // While muted or without audio, reports the stored volume; otherwise it reports the level the
    // audio player actually holds.
    if ((this.muted) || (audioPlayer == null)) return this.volume;
    return audioPlayer.getVolume();
  }

  @Override
  public synchronized void handleMessage(int message_id) {
    switch (message_id) {
      case 3333:
        setPlayerOnState();
        break;
      default:
        break;
    }
  }

  @Override
  public boolean startAudioSeeking(long time, SeekCallBack seekCallBack) {
    return audioSeek(time, seekCallBack);
  }

  @Override
  public boolean startSeeking(long time, SeekCallBack seekCallBack) {
    return seek(time, seekCallBack, true) != -1;
  }

  @Override
  public boolean startVideoSeeking(long time, SeekCallBack seekCallBack) {
    return videoSeek(time, seekCallBack);
  }

  /**
   * Does nothing when already paused or after the thread has quit (state 4).
   */
  public synchronized int pause() {
    CacheTrace.logInfo(TAG, "pause()");
    if ((this.state != 2) && (this.state != 4)) {
      this.state = 2;
      this.thread.removeAndSendMessage(3333);
    }
    return 0;
  }

  public synchronized int play() {
    CacheTrace.logInfo(TAG, "play()");
    if ((this.state != 1) && (this.state != 4)) {
      this.state = 1;
      this.thread.removeAndSendMessage(3333);
    }
    return 0;
  }

  /**
   * Both tracks stay locked from the start to the end of the seek. When both pools exist, the
   * audio pool's result overwrites the video pool's, so the audio landing time is used for both
   * players. If no landing time is found, or fromSamples is false, buffered media is dropped and
   * the synchronizer is told to wait for data at the requested time.
   */
  public synchronized int seek(long time, SeekCallBack callBack, boolean fromSamples) {
    CacheTrace.logInfo(TAG, "Seeking time: " + time / 1000L + " Callback: " + callBack);
    HespMetricsCollector.getCollector().increaseSeekNumber();
    long real_seek_time = -1L;
    setPlayerLock();
    setMediaPresent();
    if (fromSamples) {
      if (videoSampleSourcePool != null) {
        real_seek_time = videoSampleSourcePool.seekToTime(time);
      }
      if (audioSampleSourcePool != null) {
        real_seek_time = audioSampleSourcePool.seekToTime(time);
      }
    }
    setPlayerFlush();
    // The players are flushed in both branches, so decoders never keep output from before the
    // seek.
    if (real_seek_time != -1L) {
      setPlayerSeek(real_seek_time, callBack);
    } else {
      mediaRemove();
      avSynchronizer.setBufferWaitingTime(time, callBack);
    }
    setPlayerUnlock();
    thread.removeAndSendMessage(3333);
    return 0;
  }

  public synchronized void setMuted(boolean mute) {
    CacheTrace.logInfo(TAG, "setMuted: " + mute);
    this.muted = mute;
    doUpdateVolumeOfAudioPlayer();
  }

  /**
   * Example: going from 1.0 to 0.0 calls setPlayerOnState, which in play state stops the
   * synchronizer, sets its zero rate and pauses the tracks, and the metric records 0. Going back
   * from 0.0 to 1.5 pushes 1.5 to the synchronizer and audio player and then restarts playback
   * through setPlayerOnState.
   */
  public synchronized void setPlaybackRate(double rate) {
    CacheTrace.logInfo(TAG, "Set playback rate: " + rate);
    // An unchanged rate returns early, so repeated calls neither restart playback nor update
    // metrics.
    if (rate == this.rawPlaybackRate) return;
    double prevRate = this.rawPlaybackRate;
    this.rawPlaybackRate = rate;
    if (this.rawPlaybackRate <= 0.1D) {
      if (prevRate > 0.1D) {
        setPlayerOnState();
        HespMetricsCollector.getCollector().updatePlaybackRateMetrics(0.0D);
      }
      return;
    }

    double effectiveRate = this.rawPlaybackRate;
    if (effectiveRate < 0.1D) effectiveRate = 0.1D;
    if (effectiveRate > 2.0D) effectiveRate = 2.0D;

    HespMetricsCollector.getCollector().updatePlaybackRateMetrics(effectiveRate);
    this.avSynchronizer.setRate(effectiveRate);
    if (isAudio()) this.audioPlayer.setRate(effectiveRate);

    if (prevRate <= 0.1D) {
      CacheTrace.logInfo(TAG, "Set playback rate starting");
      setPlayerOnState();
    }
  }

  /**
   * The same surface reference returns at once. A new surface is stored even without a video track
   * so that createVideoPlayer can pick it up later.
   */
  public synchronized int setSurface(Surface surface) {
    CacheTrace.logInfo(TAG, "setSurface: " + surface);
    if (this.surface == surface) {
      return 0;
    }
    this.surface = surface;
    if (!isVideo()) return 0;
    // The video player stays locked while its surface is swapped.
    setVideoLock();
    registerSurface(surface);
    setVideoSurface(surface);
    setVideoUnlock();
    if ((this.surface != null) && (this.surface.isValid()))
      setVideoSeekAfterSetSurface();
    return 0;
  }

  /**
   * Clamps into [0, VolumeRange.MAX]; for example, -0.5 is stored as 0.
   */
  public synchronized void setVolume(double volume) {
    CacheTrace.logInfo(TAG, "setVolume: " + volume);
    if (volume > VolumeRange.MAX) volume = VolumeRange.MAX;
    if (volume < 0.0D) volume = 0.0D;
    this.volume = volume;
    doUpdateVolumeOfAudioPlayer();
  }

  /**
   * Resets and then cleans the audio pool, discarding its buffered samples; the pool must be a
   * ResettableSampleSourcePool, otherwise the cast throws.
   */
  private void audioRemove() {
    if (!isAudio()) return;
    ((ResettableSampleSourcePool) this.audioSampleSourcePool).reset();
    this.audioSampleSourcePool.clean();
  }

  /**
   * Seeks only the audio track. When no landing time is found, the audio samples are dropped and
   * message 3333 is posted so the thread re-applies the state; the return value tells whether the
   * seek landed.
   */
  private synchronized boolean audioSeek(long time, SeekCallBack callBack) {
    long real_seek_time = -1L;
    setAudioLock();
    avSynchronizer.setAudioPresent();
    real_seek_time = audioSampleSourcePool.seekToTime(time);
    if (real_seek_time != -1L) {
      setAudioFlush();
      setAudioSeek(real_seek_time, callBack);
    } else {
      audioRemove();
    }
    setAudioUnlock();
    if (real_seek_time == -1L) thread.removeAndSendMessage(3333);
    return real_seek_time != -1L;
  }

  synchronized boolean videoSeek(long time, SeekCallBack callBack) {
    long real_seek_time = -1L;
    setVideoLock();
    avSynchronizer.setVideoPresent();
    real_seek_time = videoSampleSourcePool.seekToTime(time);
    if (real_seek_time != -1L) {
      setVideoFlush();
      setVideoSeek(real_seek_time, callBack);
    } else {
      videoRemove();
    }
    setVideoUnlock();
    if (real_seek_time == -1L) thread.removeAndSendMessage(3333);
    return real_seek_time != -1L;
  }

  /**
   * Muting sends 0 to the player but keeps the stored volume, so unmuting restores it. When not
   * muted, the stored value is replaced by whatever level the player actually accepted.
   */
  private void doUpdateVolumeOfAudioPlayer() {
    if (!isAudio()) return;
    audioPlayer.setVolume(this.muted ? 0.0D : this.volume);
    if (!this.muted) {
      this.volume = audioPlayer.getVolume();
    }
  }

  private long getSynchronizerTime() {
    return avSynchronizer.getCurrentTime();
  }

  private void mediaRemove() {
    videoRemove();
    audioRemove();
  }

  private void registerSurface(Surface surface) {
    if ((surface != null) && (surface.isValid()))
      this.avSynchronizer.setSurfaceValid();
    else
      this.avSynchronizer.setSurfaceInvalid();
  }

  private void setAudioDestroy() {
    if (!isAudio()) return;
    audioSampleSourcePool.destroy();
    this.audioPlayer.destroy();
  }

  private void setAudioFlush() {
    if (!isAudio()) return;
    audioPlayer.flush();
  }

  private void setAudioLock() {
    if (!isAudio()) return;
    audioPlayer.lock();
  }

  private void setAudioPause() {
    if (!isAudio()) return;
    this.audioPlayer.pause();
  }

  private void setAudioSeek(long seek_time, SeekCallBack callBack) {
    if (!isAudio()) return;
    this.avSynchronizer.setAudioSeeking(seek_time, callBack);
    this.audioPlayer.seek();
  }

  private void setAudioUnlock() {
    if (!isAudio()) return;
    this.audioPlayer.unlock();
  }

  private void setMediaPresent() {
    if (isAudio()) this.avSynchronizer.setAudioPresent();
    if (isVideo()) this.avSynchronizer.setVideoPresent();
  }

  private void setPlayerDestroy() {
    setVideoDestroy();
    setAudioDestroy();
  }

  private void setPlayerFlush() {
    setVideoFlush();
    setAudioFlush();
  }

  private void setPlayerLock() {
    setVideoLock();
    setAudioLock();
  }

  /**
   * When playing, the track players start before the synchronizer clock does; when stopping, the
   * clock stops before the tracks pause. A rate at or below 0.1 in play state is handled like a
   * pause plus a zero rate on the synchronizer.
   */
  private void setPlayerOnState() {
    if (this.state == 1) {
      if (this.rawPlaybackRate <= 0.1D) {
        this.avSynchronizer.stop();
        this.avSynchronizer.setZeroRate();
        setPlayerPause();
      } else {
        setPlayerPlay();
        this.avSynchronizer.start();
      }
    } else if (this.state == 2) {
      this.avSynchronizer.stop();
      setPlayerPause();
    }
  }

  private void setPlayerPause() {
    setVideoPause();
    setAudioPause();
  }

  private void setPlayerPlay() {
    setVideoPlay();
    setAudioPlay();
  }

  private void setPlayerSeek(long seek_time, SeekCallBack callBack) {
    setVideoSeek(seek_time, callBack);
    setAudioSeek(seek_time, callBack);
  }

  private void setPlayerUnlock() {
    setVideoUnlock();
    setAudioUnlock();
  }

  private void setVideoDestroy() {
    if (!isVideo()) return;
    this.videoSampleSourcePool.destroy();
    this.videoPlayer.destroy();
  }

  private void setVideoFlush() {
    if (!isVideo()) return;
    this.videoPlayer.flush();
  }

  private void setVideoLock() {
    if (!isVideo()) return;
    this.videoPlayer.lock();
  }

  private void setVideoPause() {
    if (!isVideo()) return;
    this.videoPlayer.pause();
  }

  private void setVideoPlay() {
    if (this.videoPlayer != null) this.videoPlayer.play();
  }

  private void setAudioPlay() {
    if (this.audioPlayer != null) this.audioPlayer.play();
  }

  private void setVideoSeek(long seek_time, SeekCallBack callBack) {
    if (!isVideo()) return;
    this.avSynchronizer.setVideoSeeking(seek_time, callBack);
    this.videoPlayer.seek();
  }

  private void setVideoSeekAfterSetSurface() {
  }

  private void setVideoSurface(Surface surface) {
    if (!isVideo()) return;
    this.videoPlayer.setSurface(surface);
  }

  private void setVideoUnlock() {
    if (!isVideo()) return;
    this.videoPlayer.unlock();
  }

  private boolean isAudio() {
    return this.audioPlayer != null;
  }

  private boolean isVideo() {
    return this.videoPlayer != null;
  }

  private void videoRemove() {
    if (!isVideo()) return;
    ((ResettableSampleSourcePool) videoSampleSourcePool).reset();
    videoSampleSourcePool.clean();
  }

  public Surface getSurface() {
    return this.surface;
  }

  @Override
  public void onStart() {
  }

  /**
   * Called when the thread quits; state 4 makes play, pause and onSeekComplete do nothing from
   * then on.
   */
  @Override
  public void onQuit() {
    this.state = 4;
  }

  /**
   * Called by the synchronizer once a seek completes; re-posting 3333 makes the thread resume or
   * hold playback according to the current state.
   */
  @Override
  public void onSeekComplete() {
    if (this.state != 4) {
      CacheTrace.logInfo(TAG, "onSeekComplete");
      thread.removeAndSendMessage(3333);
    }
  }
}
