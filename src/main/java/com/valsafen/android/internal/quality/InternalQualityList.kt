/*
 * Holds a track's qualities in a copy-on-write list, so reads need no lock while replace and clear
 * change it.
 */
package com.valsafen.android.internal.quality

import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList
import java.util.concurrent.CopyOnWriteArrayList

class InternalQualityList<Q : Quality>(qualities: List<Q>) : QualityList<Q> {
    private val qualities = CopyOnWriteArrayList(qualities)

    /**
     * Returns a copy, so later replace or clear calls do not reach a list already handed out.
     */
    fun asList(): List<Q> = qualities.toList()

    fun contains(quality: Q): Boolean = qualities.contains(quality)

    @Synchronized
    fun replace(qualities: List<Q>) {
        this.qualities.clear()
        this.qualities.addAll(qualities)
    }

    fun clear() = qualities.clear()
}
