/*
 * Holds one track's playback state (video or audio), with all times in microseconds and -1 meaning
 * unknown. Other classes in the package read and write the fields directly, and several are
 * volatile for cross-thread reads. setTime anchors media time to the system clock. Seeks reset
 * that anchor and mark the track waiting. getReadyState turns buffer latency, waiting and
 * end-of-stream flags into a level from 0 to 4. handleTimeBeyondMediaBoundaries and remove end or
 * cancel a pending seek.
 */
package com.valsafen.mediacodec.playerext;

import com.valsafen.android.internal.util.Clock;
import com.valsafen.mediacodec.util.SeekCallBack;

import java.util.ArrayList;
import java.util.List;

public class MediaCurrentState {
    static final boolean MERGING_PLAYED_RANGES = false;
    /**
     * 100,000 µs is 0.1 s. The enter and exit thresholds below are 3 s and 2 s, used by
     * getReadyState.
     */
    static final long ACCURACY_RANGE_MICROS = 100000;
    static final long ENTER_READY_STATE_ENOUGH_BUFFER_SIZE_MICROS = 3000000;
    static final long EXIT_READY_STATE_ENOUGH_BUFFER_SIZE_MICROS = 2000000;

    public static class PlayedRange {
        PlayedRange(long start, long end) {
            super();
            this.start = start;
            this.end = end;
        }

        public long start;
        public long end;
    }
    final boolean video;

    // set by setSeekTime while active, cleared once the media end is reached
    boolean seeking;
    // cleared at the same time as the seeking flag when the media end is reached
    SeekCallBack seekCallback;

    volatile long currentTime;
    // updated together with baseSystemTime in setTime()
    volatile long lastTime;
    volatile long baseSystemTime;
    volatile long baseMediaTime;
    long oldCurrentTime;
    volatile long noSampleTime;
    boolean waiting;
    boolean theFirst;
    boolean noInputPlace;
    boolean endOfStream;

    boolean isInitSegmentArrived;

    boolean checkBufferTimePresentFlag;
    boolean active;
    volatile long mediaStart;
    volatile long mediaEnd;
    volatile long latency;
    // current seek time value
    long seekingTime;

    boolean drmWaiting;

    int samplesInDecoderBuffer;
    List <PlayedRange> played;
    volatile long activePlayedRangeStart;

    volatile long mediaDuration;


    long start_buf_latency_in_microsec;

    /**
     * Every time field starts at -1 (latency at 0), so isPresentInSource is false and
     * getReadyState returns 0 until an init segment arrives.
     */
    MediaCurrentState(final long start_buf_latency_in_microsec, boolean video) {
        active = false;
        theFirst = false;
        lastTime = -1;
        baseSystemTime = -1;
        currentTime = -1;
        baseMediaTime = -1;
        oldCurrentTime = -1;
        checkBufferTimePresentFlag = false;
        waiting = false;
        seeking = false;
        seekingTime = -1;

        mediaStart = -1;
        mediaEnd = -1;
        latency = 0;
        endOfStream = false;
        noSampleTime = -1;
        noInputPlace = false;
        samplesInDecoderBuffer = 0;
        played = new ArrayList<>();
        activePlayedRangeStart = -1;
        this.video = video;
        this.start_buf_latency_in_microsec = start_buf_latency_in_microsec;

        isInitSegmentArrived = false;
        mediaDuration = -1;    // No fixed determined value yet
        drmWaiting = false;
    }

    public void setWaiting() {
        noSampleTime = -1;
        waiting = true;
    }

    /**
     * Returns the internal list itself, so callers see and share later changes.
     */
    List <PlayedRange> getPlayed() {
        mergeActivePlayedRange();
        return played;
    }

    synchronized void mergeActivePlayedRange() {
    }

    /**
     * duration is in seconds and becomes microseconds: 10.5 gives 10,500,000, and a time of
     * 10,500,000 then counts as past the end. Infinity always returns false. NaN or non-positive
     * durations use mediaDuration, so while mediaDuration is still -1 nothing counts as past the
     * end. On a hit the pending callback is dropped without being called.
     */
    public boolean handleTimeBeyondMediaBoundaries(long time, double duration) {
        if (Double.isInfinite(duration)) {
            return false;
        }
        long newDuration;
        if (Double.isNaN(duration) || duration <= 0) {
            newDuration = mediaDuration;
        } else {
            newDuration = (long) (duration * 1e6);
        }
        if (newDuration > 0 && time >= newDuration) {
            seekCallback = null;
            seeking = false;
            endOfStream = true;
            checkBufferTimePresentFlag = false;
            return true;
        }
        return false;
    }

    /**
     * After end of stream every time counts as present.
     */
    boolean isPresentInBuffers(long time) {
        return isPresentInSource(time) || endOfStream;
    }

    void resetActivePlayedRange(long newStart) {
        mergeActivePlayedRange();
        this.activePlayedRangeStart = newStart;
    }

    @Override
    public String toString() {
        return "MediaCurrentState{" +
                "active=" + active +
                ", lastTime=" + lastTime +
                ", baseSystemTime=" + baseSystemTime +
                ", currentTime=" + currentTime +
                ", baseMediaTime=" + baseMediaTime +
                ", oldCurrentTime=" + oldCurrentTime +
                ", noSampleTime=" + noSampleTime +
                ", waiting=" + waiting +
                ", seeking=" + seeking +
                ", seekingTime=" + seekingTime +
                ", sourceStart=" + mediaStart +
                ", sourceEnd=" + mediaEnd +
                ", latency=" + latency +
                ", theFirst=" + theFirst +
                ", checkBufferTimePresentFlag=" + checkBufferTimePresentFlag +
                '}';
    }

    /**
     * A pending seek is cancelled through its error callback before the buffered range and latency
     * are cleared.
     */
    void remove() {
        if (seekCallback != null) {
            seekCallback.onSeekError("Cancel seek");
            seekCallback = null;
        }
        endOfStream = false;
        mediaEnd = -1;
        mediaStart = -1;
        latency = 0;
        samplesInDecoderBuffer = 0;
    }

    /**
     * seeking becomes true only while active. setTime runs before setWaiting, which then clears
     * noSampleTime. checkBufferTimePresentFlag is cleared, so setStartSeekingTime does nothing
     * until it is set again.
     */
    public void setSeekTime(long time, SeekCallBack seekCallback) {
        seekingTime = time;
        resetActivePlayedRange(seekingTime);
        setTime(seekingTime);
        seeking = active;

        setWaiting();
        checkBufferTimePresentFlag = false;
        // a null callback must not overwrite a pending one
        if (seekCallback != null) {
            this.seekCallback = seekCallback;
        }
        drmWaiting = false;
    }

    /**
     * Clamps the seek to the buffered start: a time of 1,000,000 with mediaStart 1,500,000 seeks
     * to 1,500,000. It does nothing for a negative time, an unknown mediaStart, or while
     * checkBufferTimePresentFlag is false.
     */
    public void setStartSeekingTime(long time) {
        if (time < 0) return;
        if (mediaStart < 0) return;
        if (! checkBufferTimePresentFlag) return;
        seekingTime = Math.max(mediaStart, time);
        resetActivePlayedRange(seekingTime);
        setTime(seekingTime);
    }

    /**
     * All three media times are set to the same value, and baseSystemTime records when, so elapsed
     * clock time can later be added to baseMediaTime.
     */
    void setTime(long timeMicroseconds) {
        lastTime = timeMicroseconds;
        currentTime = timeMicroseconds;
        baseMediaTime = timeMicroseconds;
        baseSystemTime = Clock.now();
    }

    public void setStartLatencyMicrosec(long startLatencyMicrosec) {
        start_buf_latency_in_microsec = startLatencyMicrosec;
    }

    /**
     * Returns 0 before an init segment arrives. It returns 1 when there is no known mediaStart and
     * the track is either waiting or has no input. Otherwise: 2 while waiting below the start
     * latency, 4 at end of stream, and 4 when hesp_state is 4 and latency exceeds 2 s. It returns
     * 3 below 3 s of latency and 4 otherwise. For example, 2.5 s of latency gives 4 with
     * hesp_state 4 and 3 with any other state.
     */
    int getReadyState(boolean inputAvailable, int hesp_state) {
        if (!isInitSegmentArrived) {
            return 0;
        }
        else if ( ((waiting == false) && inputAvailable) || mediaStart != -1 ) {
            if (waiting && latency < start_buf_latency_in_microsec ) {
                return 2;
            }
            else if (endOfStream) {
                return 4;
            }
            else if ( hesp_state == 4 && latency > EXIT_READY_STATE_ENOUGH_BUFFER_SIZE_MICROS) {
                return 4;
            }
            else if (latency < ENTER_READY_STATE_ENOUGH_BUFFER_SIZE_MICROS) {
                return 3;
            }
            else {
                return 4;
            }
        }
        return 1;
    }

    /**
     * Accepts times up to 700,000 µs before mediaStart and excludes mediaEnd. With mediaStart
     * 5,000,000, a time of 4,300,000 counts as present.
     */
    boolean isPresentInSource(long time) {
        return (mediaStart != -1 && mediaEnd != -1 && time >= mediaStart - 700000L && time < mediaEnd  );
    }
}
