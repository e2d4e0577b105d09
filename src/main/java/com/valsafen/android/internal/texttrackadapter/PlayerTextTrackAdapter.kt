/*
 * Wraps one of the media player's tracks as an internal text track whose mode is read from, and
 * written to, the player's track selection.
 */
package com.valsafen.android.internal.texttrackadapter

import android.media.MediaFormat
import android.media.MediaPlayer
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.cue.InternalCueList
import com.valsafen.android.internal.player.track.texttrack.InternalTextTrack

/** A text track in the media: showing while the media player has it selected. */
internal class PlayerTextTrackAdapter(private val mediaPlayer: MediaPlayer, private val index: Int, private val info: MediaPlayer.TrackInfo) :
    InternalTextTrack.Adapter {
    /**
     * The index gives both the id text and the uid, and info.language is passed twice; with a null
     * format the type falls to WEBVTT and the forced test compares null with 1, which is false.
     */
    val textTrack = InternalTextTrack(index.toString(), index, info.language, info.language, null, null,
        TextTrackReadyState.LOADED, typeOf(info.format?.getString(MediaFormat.KEY_MIME)), InternalCueList(), InternalCueList(),
        null, info.format?.getInteger(MediaFormat.KEY_IS_FORCED_SUBTITLE, 0) == 1, this)

    override fun getMode(): TextTrackMode =
        if (mediaPlayer.getSelectedTrack(info.trackType) == index) TextTrackMode.SHOWING else TextTrackMode.DISABLED

    override fun setMode(mode: TextTrackMode) {
        // Any mode other than SHOWING deselects; change is called afterwards whether or not the
        // selection moved.
        if (mode == TextTrackMode.SHOWING) mediaPlayer.selectTrack(index) else mediaPlayer.deselectTrack(index)
        textTrack.change()
    }

    /**
     * The MIME type is matched exactly, so null or unknown types fall back to WEBVTT.
     */
    private fun typeOf(mime: String?) = when (mime) {
        MediaFormat.MIMETYPE_TEXT_SUBRIP -> TextTrackType.SRT
        "application/ttml+xml" -> TextTrackType.TTML
        else -> TextTrackType.WEBVTT
    }
}
