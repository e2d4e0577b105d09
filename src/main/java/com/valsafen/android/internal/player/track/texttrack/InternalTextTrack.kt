/*
 * Represents a text track whose cue lists and fixed properties are given at construction, while
 * its mode lives behind an Adapter. Each cue mutator updates the matching list and then dispatches
 * an event that carries this track and the cue. The update, change and cue-change methods only
 * dispatch. Nothing here watches playback, so callers decide when each method runs.
 */
package com.valsafen.android.internal.player.track.texttrack

import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList
import com.valsafen.android.internal.cue.InternalCueList
import com.valsafen.android.internal.textevent.AddCueEvent
import com.valsafen.android.internal.textevent.ChangeEvent
import com.valsafen.android.internal.textevent.CueChangeEvent
import com.valsafen.android.internal.textevent.EnterCueEvent
import com.valsafen.android.internal.textevent.ExitCueEvent
import com.valsafen.android.internal.textevent.RemoveCueEvent
import com.valsafen.android.internal.textevent.UpdateCueEvent
import com.valsafen.android.internal.track.InternalTrack
import java.util.Date

/**
 * Declared open so it can be subclassed; readyState, type, source and the other value fields never
 * change after construction.
 */
internal open class InternalTextTrack(
    id: String?,
    index: Int,
    label: String?,
    language: String?,
    name: String?,
    private val inBandMetadataTrackDispatchType: String?,
    private val readyState: TextTrackReadyState,
    private val type: TextTrackType,
    private val cues: InternalCueList?,
    private val activeCues: InternalCueList?,
    private val source: String?,
    private val isForced: Boolean,
    private val adapter: Adapter
) : InternalTrack(id, index, label, language, name), TextTrack {

    /**
     * The mode is not stored here: each read and each write goes straight to the adapter.
     */
    override fun getMode(): TextTrackMode {
        return adapter.getMode()
    }

    override fun setMode(mode: TextTrackMode) {
        adapter.setMode(mode)
    }

    override fun getCues(): TextTrackCueList? {
        return cues
    }

    override fun getActiveCues(): TextTrackCueList? {
        return activeCues
    }

    override fun getInBandMetadataTrackDispatchType(): String? {
        return inBandMetadataTrackDispatchType
    }

    override fun getReadyState(): TextTrackReadyState {
        return readyState
    }

    override fun getType(): TextTrackType {
        return type
    }

    override fun getSource(): String? {
        return source
    }

    override fun isForced(): Boolean {
        return isForced
    }

    /**
     * When cues is null, the add is skipped but AddCueEvent is still dispatched; removeCue behaves
     * the same way.
     */
    fun addCue(cue: TextTrackCue) {
        cues?.add(cue)
        dispatchEvent(AddCueEvent(TextTrackEventTypes.ADDCUE, Date(), this, cue))
    }

    fun removeCue(cue: TextTrackCue) {
        cues?.remove(cue)
        dispatchEvent(RemoveCueEvent(TextTrackEventTypes.REMOVECUE, Date(), this, cue))
    }

    /**
     * Changes no list, so listeners learn of the update only from this event.
     */
    fun updateCue(cue: TextTrackCue) {
        dispatchEvent(UpdateCueEvent(TextTrackEventTypes.UPDATECUE, Date(), this, cue))
    }

    /**
     * Entering and exiting change activeCues, not cues; when activeCues is null, only the event is
     * sent.
     */
    fun enterCue(cue: TextTrackCue) {
        activeCues?.add(cue)
        dispatchEvent(EnterCueEvent(TextTrackEventTypes.ENTERCUE, Date(), this, cue))
    }

    fun exitCue(cue: TextTrackCue) {
        activeCues?.remove(cue)
        dispatchEvent(ExitCueEvent(TextTrackEventTypes.EXITCUE, Date(), this, cue))
    }

    /**
     * Sends a ChangeEvent for the whole track, with no cue attached and no state changed.
     */
    fun change() {
        dispatchEvent(ChangeEvent(TextTrackEventTypes.CHANGE, Date(), this))
    }

    fun cueChange() {
        dispatchEvent(CueChangeEvent(TextTrackEventTypes.CUECHANGE, Date(), this))
    }

    /**
     * Supplies the mode that getMode and setMode delegate to.
     */
    interface Adapter {
        fun getMode(): TextTrackMode
        fun setMode(mode: TextTrackMode)
    }
}
