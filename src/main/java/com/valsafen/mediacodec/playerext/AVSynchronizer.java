/*
 * Keeps a media clock in microseconds as a base media time plus scaled system time elapsed since a
 * base system time, frozen while stopped or while either track seeks. A background thread ticks
 * every 10 ms and, while the clock runs or a track seeks, calls each registered player. Seeks mark
 * each track's state; when the last seeking track finishes, the callbacks fire and the listener
 * hears the seek is complete. A seek into empty buffers is parked until samples are added, then
 * restarted through the listener.
 */
package com.valsafen.mediacodec.playerext;

import com.valsafen.android.internal.logging.CacheTrace;
import com.valsafen.android.internal.sample.Sample;
import com.valsafen.android.internal.util.Clock;
import com.valsafen.mediacodec.util.SeekCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The A/V master clock (µs) and the seek state of both tracks. While the clock runs or a track
 * seeks, it sends the players a synchro event every tick so they render on time.
 */
public class AVSynchronizer {
    private static final String TAG = "AVSynchronizer";
    private static final long TICK_MS = 10L;
    /**
     * Frames more than 100000 µs behind the clock count as late.
     */
    private static final long LATE_FRAME_MICROS = 100000L;
    private static final int FRAMES_BEFORE_SKIPPING = 5;

    public interface SynchronizerPlayerListener {
        boolean startSeeking(long time, SeekCallBack seekCallBack);
        boolean startAudioSeeking(long time, SeekCallBack seekCallBack);
        boolean startVideoSeeking(long time, SeekCallBack seekCallBack);
        void onSeekComplete();
    }

    /**
     * Per-track state; the seek methods read and write its seeking flag and callback under this
     * object's lock.
     */
    final MediaCurrentState audio = new MediaCurrentState(0L, false);
    final MediaCurrentState video = new MediaCurrentState(0L, true);
    /**
     * Copy-on-write, so the ticker thread can walk the list while other threads add or remove
     * players.
     */
    final List<AbstractPlayer> players = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
    /**
     * Volatile because it is read outside the lock; destroy clears it, which stops onSamplesAdded
     * and the seek-complete notice.
     */
    private volatile SynchronizerPlayerListener listener;
    private boolean running;
    private double rate = 1.0D;
    private long baseMediaTime;
    private long baseSystemTime;
    private volatile boolean surfaceValid;
    /**
     * A negative value means no seek is parked, so only seek times of zero or more can be
     * restarted.
     */
    private long waitingTime = -1L;
    private SeekCallBack waitingCallback;
    private int disableSkippingCounter;

    public AVSynchronizer() {
        // With a fixed delay each tick starts 10 ms after the previous one ended, so slow players
        // stretch the interval instead of piling up ticks.
        ticker.scheduleWithFixedDelay(this::tick, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
    }

    private void tick() {
        boolean active;
        synchronized (this) {
            // The lock is held only to read the flags; players are called after it is released, so
            // threads calling the synchronized methods are not held up for the whole loop.
            active = running || audio.seeking || video.seeking;
        }
        if (active) {
            for (AbstractPlayer player : players) player.onSynchroEvent();
        }
    }

    public void setPlayerListener(SynchronizerPlayerListener listener) {
        this.listener = listener;
    }

    public synchronized long getCurrentTime() {
        if (!running || audio.seeking || video.seeking) return baseMediaTime;
        // Example: base 5000000, 500000 µs of system time elapsed and rate 2.0 give 6000000.
        return baseMediaTime + (long) ((Clock.now() - baseSystemTime) * rate);
    }

    private void setClock(long timeUs) {
        baseMediaTime = timeUs;
        baseSystemTime = Clock.now();
    }

    public synchronized void start() {
        if (!running) {
            // Only the system base moves, so time spent stopped is not counted and the clock
            // resumes from baseMediaTime.
            baseSystemTime = Clock.now();
            running = true;
        }
    }

    public synchronized void stop() {
        if (running) {
            // Saves the time reached; without it the clock would fall back to the last base when
            // started again.
            baseMediaTime = getCurrentTime();
            running = false;
        }
    }

    public synchronized void setRate(double rate) {
        // Rebasing first keeps time already run at the old rate; e.g. 2 s at rate 1 followed by
        // rate 0.5 without it would put the clock back 1 s.
        setClock(getCurrentTime());
        this.rate = rate;
    }

    public void setZeroRate() {
        setRate(0.0D);
    }

    public synchronized void destroy() {
        ticker.shutdownNow();
        running = false;
        listener = null;
    }

    public void setAudioPresent() {
        audio.active = true;
    }

    public void setVideoPresent() {
        video.active = true;
    }

    public void setAudioCurrent(long timeUs) {
        audio.setTime(timeUs);
    }

    public void setVideoCurrent(long timeUs) {
        video.setTime(timeUs);
    }

    public void setAudioBufferWaitingTime() {
        audio.setWaiting();
    }

    public void setVideoBufferWaitingTime() {
        video.setWaiting();
    }

    public synchronized void setAudioSeeking(long timeUs, SeekCallBack seekCallBack) {
        audio.setSeekTime(timeUs, seekCallBack);
        // Moves the clock to the seek target, which getCurrentTime reports while the seek is
        // pending.
        setClock(timeUs);
    }

    public synchronized void setVideoSeeking(long timeUs, SeekCallBack seekCallBack) {
        video.setSeekTime(timeUs, seekCallBack);
        setClock(timeUs);
    }

    /**
     * The buffers hold nothing at timeUs: pending seeks are cancelled and the seek starts again
     * when samples arrive.
     */
    public synchronized void setBufferWaitingTime(long timeUs, SeekCallBack seekCallBack) {
        audio.remove();
        video.remove();
        // A different pending callback is failed with Cancel seek; the same callback passed again
        // stays pending.
        if (waitingCallback != null && waitingCallback != seekCallBack) waitingCallback.onSeekError("Cancel seek");
        setClock(timeUs);
        waitingTime = timeUs;
        waitingCallback = seekCallBack;
    }

    void onSamplesAdded() {
        long time;
        SeekCallBack seekCallBack;
        synchronized (this) {
            // The parked seek is read and cleared under the lock, so only one caller restarts it,
            // and the listener is called outside the lock.
            if (waitingTime < 0 || listener == null) return;
            time = waitingTime;
            seekCallBack = waitingCallback;
            waitingTime = -1L;
            waitingCallback = null;
        }
        listener.startSeeking(time, seekCallBack);
    }

    /**
     * Called by a player whose first frame at the seek time is out; the seek completes once no
     * track seeks any more, and the clock runs on from the seek time.
     */
    void seekFinished(MediaCurrentState state) {
        SeekCallBack audioCallBack;
        SeekCallBack videoCallBack;
        synchronized (this) {
            state.seeking = false;
            // Only the last track to finish goes on; an earlier one just clears its own flag.
            if (audio.seeking || video.seeking) return;
            audioCallBack = audio.seekCallback;
            videoCallBack = video.seekCallback;
            audio.seekCallback = null;
            video.seekCallback = null;
            // Restarting the system base lets the clock run on from the seek time instead of
            // jumping by how long the seek took.
            baseSystemTime = Clock.now();
        }
        if (audioCallBack != null) audioCallBack.onSeekSuccess();
        // A callback shared by both tracks gets onSeekSuccess only once.
        if (videoCallBack != null && videoCallBack != audioCallBack) videoCallBack.onSeekSuccess();
        // Read once into a local, since destroy may clear the field in the meantime.
        SynchronizerPlayerListener listener = this.listener;
        if (listener != null) listener.onSeekComplete();
    }

    /**
     * Late video frames are dropped, except the first few after the decoder was (re)started.
     */
    boolean isVideoFrameToDrop(long frameTimeUs) {
        // Example: after resetDisableSkippingCounter the next five frames are kept whatever their
        // time; from the sixth, with the clock at 10000000, a frame at 9850000 is dropped and one
        // at 9950000 kept.
        if (disableSkippingCounter < FRAMES_BEFORE_SKIPPING) {
            disableSkippingCounter++;
            return false;
        }
        return frameTimeUs < getCurrentTime() - LATE_FRAME_MICROS;
    }

    public void resetDisableSkippingCounter() {
        disableSkippingCounter = 0;
    }

    public void setSurfaceValid() {
        surfaceValid = true;
    }

    public void setSurfaceInvalid() {
        surfaceValid = false;
    }

    /**
     * True drops the sample, which cannot be shown without a valid surface.
     */
    public boolean handleInvalidSurface(Sample sample) {
        // The sample is not inspected; only the surface state decides.
        return !surfaceValid;
    }

    public void setAudioInput() {
        audio.noInputPlace = true;
    }

    public void resetAudioInput() {
        audio.noInputPlace = false;
    }

    public void setVideoInput() {
        video.noInputPlace = true;
    }

    public void resetVideoInput() {
        video.noInputPlace = false;
    }

    public void setVideoSamplesInDecoderBuffer(int samples) {
        video.samplesInDecoderBuffer = samples;
    }

    public void dispatchError() {
        CacheTrace.logError(TAG, "A decoder could not be created");
    }
}
