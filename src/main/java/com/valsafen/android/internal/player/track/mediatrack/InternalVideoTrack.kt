/*
 * Specializes the generic media track for video qualities and turns quality notifications into
 * video track events. Like the audio track, it forwards every constructor argument to
 * InternalMediaTrack, with empty lists and no active quality by default, and adds only the two
 * hooks.
 */
package com.valsafen.android.internal.player.track.mediatrack

import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.internal.quality.InternalQualityList
import com.valsafen.android.internal.videoevent.VideoActiveQualityChangedEvent
import com.valsafen.android.internal.videoevent.VideoTargetQualityChangedEvent
import java.util.Date

internal class InternalVideoTrack(
    id: String?,
    index: Int,
    name: String?,
    language: String?,
    label: String?,
    qualities: List<VideoQuality> = emptyList(),
    targetQualities: List<VideoQuality> = emptyList(),
    activeQuality: VideoQuality? = null,
    adapter: Adapter<VideoQuality>
) : InternalMediaTrack<VideoQuality>(id, index, name, language, label, qualities, targetQualities, activeQuality, adapter) {
    /**
     * Sets the active quality first so getActiveQuality is current when listeners receive the
     * event; null is passed through unchanged.
     */
    override fun activeQualityChanged(quality: VideoQuality?) {
        setActiveQuality(quality)
        dispatchEvent(VideoActiveQualityChangedEvent(VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT, Date(), quality))
    }

    /**
     * Dispatches the given list as it is, without touching the base class's targets.
     */
    override fun targetQualityChanged(qualities: InternalQualityList<VideoQuality>) {
        dispatchEvent(VideoTargetQualityChangedEvent(VideoTrackEventTypes.TARGETQUALITYCHANGEDEVENT, Date(), qualities))
    }
}
