package com.valsafen.mediacodec.playerext;

import android.media.MediaFormat;

import com.valsafen.android.api.settings.DecoderType;
import com.valsafen.android.internal.drm.DrmController;
import com.valsafen.android.internal.format.TrackFormat;
import com.valsafen.mediacodec.metrics.HespMetricsCollector;

import java.util.Objects;

class AudioDecoder extends Decoder {
    AudioDecoder(AVSynchronizer synchronizer, DrmController drmController) {
        super(synchronizer, drmController, "AudioDecoder");
    }

    /**
     * A format reaching the output after another one counts as a quality change.
     */
    @Override
    void dispatchFormat() {
        if (dispatchFormat != currentRawFormat) {
            if (dispatchFormat != null) HespMetricsCollector.getCollector().increaseQualityChangeAudio();
            dispatchFormat = currentRawFormat;
        }
    }

    /**
     * A flush of the same format is kept; another format of the same mime reconfigures the codec,
     * and a new mime or DRM session resets it.
     */
    @Override
    int checkDecoderCanBeKept(TrackFormat format) {
        if (flushed && format == currentRawFormat && !drmReset) return FLUSH_DECODER;
        if (!drmReset && Objects.equals(format.getString("mime"), currentRawFormat.getString("mime"))) {
            HespMetricsCollector.getCollector().increaseAudioDecoderReinits();
            return CONFIGURE_DECODER;
        }
        HespMetricsCollector.getCollector().increaseAudioDecoderResets();
        return RESET_DECODER;
    }

    @Override
    boolean isVideo() {
        return false;
    }

    @Override
    boolean isAudio() {
        return true;
    }

    @Override
    protected void setDrmReady() {
        synchronizer.audio.drmWaiting = false;
    }

    @Override
    protected void setDrmWait() {
        synchronizer.audio.drmWaiting = true;
    }

    @Override
    protected DecoderType getType() {
        return DecoderType.AUDIO;
    }

    @Override
    protected void handleOutputFormat(MediaFormat format) {
        currentOutputFormat = new TrackFormat(format);
    }
}
