/*
 * Audio quality that keeps a sampling-rate range and reports its midpoint as the sampling rate.
 * update stores the range and then the base fields, so it sends an update event on every call.
 */
package com.valsafen.android.internal.quality

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality

internal class AudioQualityImpl(
    id: String,
    uid: Int,
    name: String?,
    bandwidth: Long,
    codecs: String?,
    private var minAudioSamplingRate: Long,
    private var maxAudioSamplingRate: Long,
): BaseQuality(id, uid, name, bandwidth, codecs), AudioQuality {
    /**
     * Unlike the video variant, there is no equality check, so calling this with all defaults
     * still dispatches an update event.
     */
    fun update(
        id: String = this.id,
        name: String? = this.name,
        bandwidth: Long = this.bandwidth,
        codecs: String? = this.codecs,
        minAudioSamplingRate: Long = this.minAudioSamplingRate,
        maxAudioSamplingRate: Long = this.maxAudioSamplingRate
    ) {
        this.minAudioSamplingRate = minAudioSamplingRate
        this.maxAudioSamplingRate = maxAudioSamplingRate
        // Runs last, so the event fires after the new range is in place. For a range of 44100 to
        // 48000, audioSamplingRate becomes 92100 × 0.5 = 46050.
        updateFields(id, name, bandwidth, codecs)
    }

    // Midpoint of the sampling rate range
    override val audioSamplingRate: Long
        get() = ((minAudioSamplingRate + maxAudioSamplingRate) * 0.5).toLong()
}
