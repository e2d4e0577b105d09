/*
 * Defines the internal contract for a player that plays one source: it joins the basic playback
 * API with dispatch of player events, and adds the text, video and audio track lists, an invalid
 * state, integration registration and the choice of output surface.
 */
package com.valsafen.android.internal.player

import android.view.Surface
import com.valsafen.android.api.Integration
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.core.player.BasicContentPlayer
import com.valsafen.android.internal.track.AudioTrackList
import com.valsafen.android.internal.track.VideoTrackList
import com.valsafen.android.internal.event.EventDispatcherWithAll
import com.valsafen.android.internal.texttrack.TextTrackList

/**
 * Backing player for a [com.valsafen.android.api.source.SourceDescription],
 * responsible for playback of media.
 */
internal interface ContentPlayer: BasicContentPlayer, EventDispatcherWithAll<PlayerEvent<*>> {
    val textTracks: TextTrackList
    val videoTracks: VideoTrackList
    val audioTracks: AudioTrackList

    val isInvalid: Boolean

    fun invalidatePlayer(exception: ValsaFenException)
    fun addIntegration(integration: Integration)
    fun removeIntegration(integration: Integration)

    /**
     * Both output setters take nullable values, so null is an accepted argument for the rendering
     * target and for the custom surface.
     */
    fun setRenderingTarget(renderingTarget: RenderingTarget?)
    fun setCustomSurface(surface: Surface?, width: Int, height: Int)
}
