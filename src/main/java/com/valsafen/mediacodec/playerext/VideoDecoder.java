/*
 * Video side of the decoder. For each incoming format it picks whether the MediaCodec is flushed,
 * kept, reconfigured or reset, and it configures the codec to render onto the held Surface. A
 * running codec moves to a new Surface where the platform allows. Capabilities fetched in
 * getCapabilities feed the keep decision, and the DRM wait flags are mirrored into the
 * synchronizer's video state.
 */
package com.valsafen.mediacodec.playerext;

import android.media.MediaCodec;
import android.view.Surface;

import com.valsafen.android.api.settings.DecoderType;
import com.valsafen.android.internal.drm.DrmController;
import com.valsafen.android.internal.format.TrackFormat;
import com.valsafen.android.internal.logging.CacheTrace;
import com.valsafen.mediacodec.metrics.HespMetricsCollector;

import java.util.Objects;

class VideoDecoder extends Decoder {
    private Surface surface;
    private MediaCodecWrapper.VideoDecoderCapabilities capabilities;

    VideoDecoder(AVSynchronizer synchronizer, DrmController drmController) {
        super(synchronizer, drmController, "VideoDecoder");
    }

    @Override
    void dispatchFormat() {
        // Formats are compared by reference; the first one, with nothing dispatched yet, is not
        // counted as a quality change.
        if (dispatchFormat != currentRawFormat) {
            if (dispatchFormat != null) HespMetricsCollector.getCollector().increaseQualityChangeVideo();
            dispatchFormat = currentRawFormat;
        }
    }

    /**
     * As for audio, except that an adaptive codec keeps running through a supported format change.
     */
    @Override
    int checkDecoderCanBeKept(TrackFormat format) {
        // Checks run in order: the same format object after a flush, with no DRM reset, only needs
        // a flush.
        if (flushed && format == currentRawFormat && !drmReset) return FLUSH_DECODER;
        if (drmReset || !Objects.equals(format.getString("mime"), currentRawFormat.getString("mime"))) {
            HespMetricsCollector.getCollector().increaseVideoDecoderResets();
            return RESET_DECODER;
        }
        // An unflushed adaptive codec that supports the new format keeps running; capabilities
        // must already be set by getCapabilities.
        if (!flushed && capabilities.dashing && capabilities.isFormatSupported(format.toMediaFormat())) return KEEP_DECODER;
        HespMetricsCollector.getCollector().increaseVideoDecoderReinits();
        return CONFIGURE_DECODER;
    }

    @Override
    boolean isVideo() {
        return true;
    }

    @Override
    boolean isAudio() {
        return false;
    }

    @Override
    protected void setDrmReady() {
        synchronizer.video.drmWaiting = false;
    }

    @Override
    protected void setDrmWait() {
        synchronizer.video.drmWaiting = true;
    }

    @Override
    protected DecoderType getType() {
        return DecoderType.VIDEO;
    }

    @Override
    protected void getCapabilities(MediaCodec decoder, String newMime) {
        capabilities = MediaCodecWrapper.getVideoCapabilities(decoder, newMime);
    }

    /**
     * A running codec switches to the new surface where it can; otherwise it is released and the
     * next key frame configures a new one on the surface.
     */
    @Override
    protected void setDecoderSurface(Surface surface) {
        // Switching needs a running codec that already had a surface, a valid new surface, and
        // DecoderSelector reporting setOutputSurface as working.
        boolean switchOutput = decoder != null && this.surface != null && surface != null && surface.isValid()
                && DecoderSelector.isSetOutputSurfaceWorks(decoder);
        // Stored before the switch attempt, so a later configure uses this surface even when the
        // codec is released below.
        this.surface = surface;
        if (switchOutput) {
            try {
                decoder.setOutputSurface(surface);
                return;
            } catch (Exception e) {
                CacheTrace.logWarning(TAG, "setOutputSurface exception: " + e);
            }
        }
        if (decoder != null) releaseDecoder();
    }

    @Override
    protected void decoderConfigure(TrackFormat format) {
        try {
            // Flags of 0 configure a decoder rather than an encoder.
            decoder.configure(format.toMediaFormat(), surface, getMediaCrypto(), 0);
            // Recorded only after configure succeeds; a failure releases the codec instead.
            currentInitFormat = format;
            cleanBuffers();
        } catch (Exception e) {
            CacheTrace.logWarning(TAG, "Configure decoder exception: " + e);
            releaseDecoder();
        }
    }
}
