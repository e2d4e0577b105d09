package com.valsafen.android.internal.track

import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import java.util.concurrent.CopyOnWriteArrayList

/** The tracks of one kind that a content player found in its media. */
open class TrackList<T> : Iterable<T> {
    private val tracks = CopyOnWriteArrayList<T>()

    fun addTrack(track: T) {
        tracks.add(track)
    }

    fun clear() = tracks.clear()

    override fun iterator(): Iterator<T> = tracks.iterator()
}

class AudioTrackList : TrackList<MediaTrack>()

class VideoTrackList : TrackList<MediaTrack>()
