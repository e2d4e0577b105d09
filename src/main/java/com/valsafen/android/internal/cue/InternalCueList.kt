/*
 * A cue list that add, remove, clear and iteration may use from different threads.
 */
package com.valsafen.android.internal.cue

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList
import java.util.concurrent.CopyOnWriteArrayList

class InternalCueList : TextTrackCueList, Iterable<TextTrackCue> {
    /**
     * Copy-on-write: an iterator walks a snapshot, so changes during a loop neither show up in it
     * nor throw.
     */
    private val cues = CopyOnWriteArrayList<TextTrackCue>()

    fun add(cue: TextTrackCue) {
        cues.add(cue)
    }

    /**
     * Removes only the first equal cue; add keeps duplicates.
     */
    fun remove(cue: TextTrackCue) {
        cues.remove(cue)
    }

    fun clear() = cues.clear()

    override fun iterator(): Iterator<TextTrackCue> = cues.iterator()
}
