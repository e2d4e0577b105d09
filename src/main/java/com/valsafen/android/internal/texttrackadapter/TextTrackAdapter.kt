package com.valsafen.android.internal.texttrackadapter

import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.api.source.TextTrackDescription
import com.valsafen.android.internal.cue.InternalCueList
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.track.texttrack.InternalTextTrack
import com.valsafen.android.internal.texttrack.TextTrackList

/**
 * A side-loaded text track of the source, added to the player's list. Its description names no file
 * to load, so the track holds no cues of its own; its mode is kept here.
 */
internal class TextTrackAdapter(player: ContentPlayer, description: TextTrackDescription, tracks: TextTrackList) :
    InternalTextTrack.Adapter {
    private var mode = TextTrackMode.DISABLED
    private val track = InternalTextTrack(null, tracks.count(), null, null, null, null, TextTrackReadyState.LOADED,
        TextTrackType.WEBVTT, InternalCueList(), InternalCueList(), null, false, this)

    init {
        tracks.addTrack(track)
    }

    override fun getMode(): TextTrackMode = mode

    override fun setMode(mode: TextTrackMode) {
        this.mode = mode
        track.change()
    }

    fun destroy() {
        mode = TextTrackMode.DISABLED
    }
}
