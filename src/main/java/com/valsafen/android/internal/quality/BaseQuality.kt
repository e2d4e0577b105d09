/*
 * Holds the id, name, bandwidth and codecs shared by qualities. Subclasses can change these only
 * through updateFields, which assigns all four and then dispatches one QualityUpdateEvent of type
 * UPDATE stamped with the current time. uid stays fixed.
 */
package com.valsafen.android.internal.quality

import com.valsafen.android.api.event.track.mediatrack.quality.QualityEvent
import com.valsafen.android.api.event.track.mediatrack.quality.QualityEventTypes
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.internal.qualityevents.QualityUpdateEvent
import com.valsafen.android.internal.emitter.EventEmitter
import java.util.Date

internal abstract class BaseQuality(
    id: String,
    override val uid: Int,
    name: String?,
    bandwidth: Long,
    codecs: String?
) : EventEmitter<QualityEvent<*>>(), Quality {
    final override var id: String = id
        private set
    final override var name: String? = name
        private set
    final override var bandwidth: Long = bandwidth
        private set
    final override var codecs: String? = codecs
        private set

    /**
     * The defaults let callers pass only the changed fields. The event fires on every call, and
     * because assignment comes first, listeners read the new values.
     */
    fun updateFields(
        id: String = this.id,
        name: String? = this.name,
        bandwidth: Long = this.bandwidth,
        codecs: String? = this.codecs
    ) {
        this.id = id
        this.name = name
        this.bandwidth = bandwidth
        this.codecs = codecs
        dispatchEvent(QualityUpdateEvent(QualityEventTypes.UPDATE, Date()))
    }
}
