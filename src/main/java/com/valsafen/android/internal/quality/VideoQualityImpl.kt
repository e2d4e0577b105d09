/*
 * Video quality with width, height, frame rate and first frame. update compares all eight values
 * and returns without an event when nothing differs. Otherwise it writes the video fields, then
 * hands the base fields to updateFields, which sends exactly one update event.
 */
package com.valsafen.android.internal.quality

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality

internal class VideoQualityImpl(
    id: String,
    uid: Int,
    name: String?,
    bandwidth: Long,
    codecs: String?,
    width: Int,
    height: Int,
    frameRate: Double,
    firstFrame: Double
) : BaseQuality(id, uid, name, bandwidth, codecs), VideoQuality {
    override var width: Int = width
        private set
    override var height: Int = height
        private set
    override var frameRate: Double = frameRate
        private set
    override var firstFrame: Double = firstFrame
        private set

    fun update(
        id: String = this.id,
        name: String? = this.name,
        bandwidth: Long = this.bandwidth,
        codecs: String? = this.codecs,
        width: Int = this.width,
        height: Int = this.height,
        frameRate: Double = this.frameRate,
        firstFrame: Double = this.firstFrame
    ) {
        // Nothing changed: no update event
        if (this.id == id && this.name == name && this.bandwidth == bandwidth
            && this.codecs == codecs && this.width == width && this.height == height
            && this.frameRate == frameRate && this.firstFrame == firstFrame) {
            // Doubles compare by IEEE value here, so a NaN frameRate or firstFrame never matches
            // and always counts as a change.
            return
        }
        this.width = width
        this.height = height
        this.frameRate = frameRate
        this.firstFrame = firstFrame
        // Video fields are set before this call, so the single event fires after all eight values
        // are current.
        updateFields(id, name, bandwidth, codecs)
    }
}
