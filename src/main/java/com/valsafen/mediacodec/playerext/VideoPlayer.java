/*
 * Paces decoded video frames against the synchronizer's clock. renderSample returns 1 and keeps a
 * frame that is still ahead of the clock; otherwise it releases the frame, rendered or dropped,
 * and returns 0. Surface changes go straight to the VideoDecoder.
 */
package com.valsafen.mediacodec.playerext;

import android.view.Surface;

import com.valsafen.android.internal.drm.DrmController;
import com.valsafen.android.internal.media.TrackInfo;
import com.valsafen.mediacodec.metrics.HespMetricsCollector;

/**
 * Renders each decoded frame when the synchronizer's clock reaches its time, and drops late ones.
 */
class VideoPlayer extends AbstractPlayer {
    private boolean empty;

    VideoPlayer(AVSynchronizer synchronizer, DrmController drmController, TrackInfo trackInfo) {
        super(new VideoDecoder(synchronizer, drmController), synchronizer, trackInfo, Thread.NORM_PRIORITY, "VideoPlayer");
        trackInfo.addListener(eos -> synchronizer.onSamplesAdded());
        synchronizer.players.add(this);
        start();
    }

    void setSurface(Surface surface) {
        hespDecoder.setDecoderSurface(surface);
    }

    /**
     * While seeking, frames before the seek time are dropped and the first one after it is shown.
     */
    @Override
    protected int renderSample() {
        long time = hespDecoder.getDecodedTime();
        if (synchronizer.video.seeking) {
            // Example: with a seek target of 2000, a frame at 1960 is released unrendered, and a
            // frame at 2010 is rendered and ends the seek.
            boolean reached = time >= synchronizer.video.seekingTime;
            hespDecoder.resetOutputBuffer(reached);
            if (reached) seekFinished();
            return 0;
        }
        // With the clock at 1000 and a frame at 1033, the frame stays in the decoder output for a
        // later pass.
        if (time > synchronizer.getCurrentTime()) return 1;
        hespDecoder.resetOutputBuffer(!synchronizer.isVideoFrameToDrop(time));
        return 0;
    }

    @Override
    protected boolean processNoSamples() {
        // Counted once per empty stretch, and only while the player should be playing;
        // processDelay resets the flag.
        if (!empty && isStateForPlaying()) HespMetricsCollector.getCollector().increaseVideoBufferEmpty();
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
        synchronizer.seekFinished(synchronizer.video);
    }

    @Override
    void processStreamEnd() {
    }

    @Override
    boolean isAudio() {
        return false;
    }

    @Override
    boolean isVideo() {
        return true;
    }
}
