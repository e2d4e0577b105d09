/*
 * Holds the quality state shared by audio and video tracks and passes enabling and target choices
 * through to an Adapter. The quality and target lists are wrapped in InternalQualityList at
 * construction, and the target setters validate against the quality list, update the local
 * targets, then forward them to the adapter. Subclasses implement the two change hooks, which
 * these setters never call.
 */
package com.valsafen.android.internal.player.track.mediatrack

import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList
import com.valsafen.android.internal.quality.InternalQualityList
import com.valsafen.android.internal.track.InternalTrack

internal abstract class InternalMediaTrack<Q : Quality>(
    id: String?,
    index: Int,
    name: String?,
    language: String?,
    label: String?,
    qualities: List<Q>,
    targetQualities: List<Q>,
    activeQuality: Q?,
    private val adapter: Adapter<Q>,
) : InternalTrack(id, index, name, language, label), MediaTrack {

    /**
     * Starts null and is set from the constructor argument in init; after that only
     * setActiveQuality changes it.
     */
    private var activeQuality: Q? = null

    private val qualities: InternalQualityList<Q> = InternalQualityList(qualities)

    private val targetQualities: InternalQualityList<Q> = InternalQualityList(targetQualities)

    init {
        this.activeQuality = activeQuality
    }

    override fun getActiveQuality(): Q? {
        return activeQuality
    }

    override fun getQualities(): QualityList<Q> {
        return qualities
    }

    /**
     * Returns the first entry of the target list, or null when it is empty; after setTargetQuality
     * with a non-null value, the list holds exactly one entry.
     */
    override fun getTargetQuality(): Q? {
        return targetQualities.asList().firstOrNull()
    }

    override fun getTargetQualities(): QualityList<Q> {
        return targetQualities
    }

    /**
     * Enabled state is not stored here: both the read and the write go straight to the adapter.
     */
    override fun isEnabled(): Boolean {
        return adapter.isEnabled()
    }

    override fun setEnabled(enabled: Boolean) {
        adapter.setEnabled(enabled)
    }

    fun setQualities(qualities: List<Q>) {
        this.qualities.replace(qualities)
    }

    /**
     * Null clears the targets. Any other quality must already be in qualities, or
     * IllegalArgumentException is thrown before anything changes. The adapter then receives the
     * same value, null included.
     */
    override fun setTargetQuality(quality: Quality?) {
        if (quality == null) {
            targetQualities.clear()
        } else {
            if (!qualities.contains(quality as Q)) {
                throw IllegalArgumentException("Invalid quality")
            }
            targetQualities.replace(listOf(quality))
        }
        adapter.setTargetQuality(quality as Q?)
    }

    /**
     * Every entry is checked before the replace, so one unknown quality leaves the targets
     * untouched. An empty list is accepted and sends the adapter an empty list, while null clears
     * the targets and sends null.
     */
    override fun setTargetQualities(qualities: List<Quality>?) {
        if (qualities == null) {
            targetQualities.clear()
            adapter.setTargetQualities(null)
        } else {
            for (quality in qualities) {
                if (!this@InternalMediaTrack.qualities.contains(quality as Q)) {
                    throw IllegalArgumentException("Invalid quality")
                }
            }
            targetQualities.replace(qualities as List<Q>)
            adapter.setTargetQualities(targetQualities.asList())
        }
    }

    abstract fun activeQualityChanged(quality: Q?)
    fun setActiveQuality(activeQuality: Q?) {
        this.activeQuality = activeQuality
    }

    abstract fun targetQualityChanged(qualities: InternalQualityList<Q>)

    /**
     * Supplies the enabled state and receives target choices, so this class keeps neither in sync
     * by itself.
     */
    interface Adapter<Q : Quality> {
        fun isEnabled(): Boolean
        fun setEnabled(enabled: Boolean)
        fun setTargetQuality(quality: Q?)
        fun setTargetQualities(qualities: List<Q>?)
    }
}
