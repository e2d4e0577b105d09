/*
 * Adapts the media player's tracks to internal audio and video tracks, each reading its enabled
 * state from the player's selection for its track type.
 */
package com.valsafen.android.internal.trackadapter

import android.media.MediaPlayer.TrackInfo
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.internal.player.progressive.mediatrack.MediaPlayerProxy
import com.valsafen.android.internal.player.track.mediatrack.InternalAudioTrack
import com.valsafen.android.internal.player.track.mediatrack.InternalMediaTrack
import com.valsafen.android.internal.player.track.mediatrack.InternalVideoTrack

/**
 * A MediaPlayer track: enabled while the player has it selected; enabling selects it. The media
 * player offers no qualities to choose from, so target qualities are not passed on.
 */
internal abstract class MediaPlayerTrackAdapter<Q : Quality>(
    private val proxy: MediaPlayerProxy,
    private val index: Int,
    private val trackType: Int,
) : InternalMediaTrack.Adapter<Q> {
    /**
     * Enabled means the proxy's selected track for this type is this index, so selecting another
     * track of the type makes this one read as disabled.
     */
    override fun isEnabled(): Boolean = proxy.getSelectedTrack(trackType) == index

    override fun setEnabled(enabled: Boolean) {
        // Only enabling calls the proxy; passing false leaves the selection as it is.
        if (enabled) proxy.selectTrack(index)
    }

    override fun setTargetQuality(quality: Q?) = Unit

    override fun setTargetQualities(qualities: List<Q>?) = Unit
}

internal class AudioTrackAdapter(proxy: MediaPlayerProxy, index: Int, info: TrackInfo) :
    MediaPlayerTrackAdapter<AudioQuality>(proxy, index, TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
    /**
     * The index gives both the id text and the uid, the track language is passed twice, and
     * passing this ties the track to its adapter.
     */
    val audioTrack = InternalAudioTrack(index.toString(), index, null, info.language, info.language, adapter = this)
}

internal class VideoTrackAdapter(proxy: MediaPlayerProxy, index: Int, info: TrackInfo) :
    MediaPlayerTrackAdapter<VideoQuality>(proxy, index, TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
    val videoTrack = InternalVideoTrack(index.toString(), index, null, info.language, info.language, adapter = this)
}
