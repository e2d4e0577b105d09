/*
 * Specializes the generic media track for audio qualities and turns quality notifications into
 * audio track events. The constructor passes every argument unchanged to InternalMediaTrack,
 * defaulting to empty quality lists and no active quality, so only the two hook overrides add
 * behaviour.
 */
package com.valsafen.android.internal.player.track.mediatrack

import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.internal.audioevent.ActiveQualityChangedEvent
import com.valsafen.android.internal.audioevent.TargetQualityChangedEvent
import com.valsafen.android.internal.quality.InternalQualityList
import java.util.Date

internal class InternalAudioTrack(
        id: String?,
        index: Int,
        name: String?,
        language: String?,
        label: String?,
        qualities: List<AudioQuality> = emptyList(),
        targetQualities: List<AudioQuality> = emptyList(),
        activeQuality: AudioQuality? = null,
        adapter: Adapter<AudioQuality>
) : InternalMediaTrack<AudioQuality>(id, index, name, language, label, qualities, targetQualities, activeQuality, adapter) {
    /**
     * Stores the new quality before dispatching, so a listener that calls getActiveQuality while
     * handling the event already sees it; a null quality is stored and sent as is.
     */
    override fun activeQualityChanged(quality: AudioQuality?) {
        setActiveQuality(quality)
        dispatchEvent(ActiveQualityChangedEvent(AudioTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT, Date(), quality))
    }

    /**
     * Only dispatches the event; the target list held by the base class is not changed here.
     */
    override fun targetQualityChanged(qualities: InternalQualityList<AudioQuality>) {
        dispatchEvent(TargetQualityChangedEvent(AudioTrackEventTypes.TARGETQUALITYCHANGEDEVENT, Date(), qualities))
    }
}
