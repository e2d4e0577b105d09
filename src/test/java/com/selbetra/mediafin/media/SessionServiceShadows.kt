/*
 * Stands in for the system media session service for one session under Robolectric. Transport
 * controls and sendCommand on a MediaController become calls on the session's private callback
 * stub, and metadata set on the session is pushed to every controller constructed so far.
 * ShadowSessionService.session must be set before any control is used, because dispatch reads the
 * stub from it. ShadowPacedAudioTrack advances the play head with elapsed uptime while the track
 * is playing.
 */
package com.selbetra.mediafin.media

import android.content.Context
import android.media.AudioTrack
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.ResultReceiver
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession

/*
 * Robolectric has no system media session service, which carries a controller's transport
 * controls and commands to the session's callback and the session's metadata to its controllers:
 * these shadows do that for the test's session.
 */

@Implements(MediaSession::class)
class ShadowSessionService : ShadowMediaSession() {
    /**
     * Instead of the real update, each registered controller gets the metadata through its own
     * change notification, in the order the controllers were built.
     */
    @Implementation
    fun setMetadata(metadata: MediaMetadata?) = controllers.forEach { it.executeOnMetadataChanged(metadata) }

    companion object {
        /**
         * Shared by all shadow instances; dispatch cannot find the stub while this is null.
         */
        var session: MediaSession? = null
        val controllers = mutableListOf<ShadowSessionController>()

        fun dispatch(name: String, vararg args: Any?) {
            val stub = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(session)
            // The method is found by name alone, so the stub must have exactly one public method
            // of that name or single throws. The package name and two zero ints go ahead of the
            // method's own arguments.
            stub.javaClass.methods.single { it.name == name }.invoke(stub, "com.selbetra.mediafin", 0, 0, *args)
        }
    }
}

@Implements(MediaController::class)
class ShadowSessionController : ShadowMediaController() {
    @Implementation
    override fun __constructor__(context: Context, token: MediaSession.Token) {
        super.__constructor__(context, token)
        // The controller registers after the real setup, so later setMetadata calls reach it.
        ShadowSessionService.controllers += this
    }

    @Implementation
    fun sendCommand(command: String, args: Bundle?, cb: ResultReceiver?) =
        ShadowSessionService.dispatch("onCommand", command, args, cb)
}

@Implements(MediaController.TransportControls::class)
class ShadowTransportControls {
    @Implementation fun play() = ShadowSessionService.dispatch("onPlay")
    @Implementation fun pause() = ShadowSessionService.dispatch("onPause")
    @Implementation fun stop() = ShadowSessionService.dispatch("onStop")
    @Implementation fun seekTo(position: Long) = ShadowSessionService.dispatch("onSeekTo", position)
    @Implementation fun setPlaybackSpeed(speed: Float) = ShadowSessionService.dispatch("onSetPlaybackSpeed", speed)
    @Implementation fun playFromMediaId(id: String, extras: Bundle?) = ShadowSessionService.dispatch("onPlayFromMediaId", id, extras)
    @Implementation fun prepareFromMediaId(id: String, extras: Bundle?) = ShadowSessionService.dispatch("onPrepareFromMediaId", id, extras)
}

/** The device's audio output plays in real time: the head moves with the clock while playing. */
@Implements(AudioTrack::class)
class ShadowPacedAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var frames = 0.0
    private var last = SystemClock.uptimeMillis()

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        // Only time spent playing is counted, since last moves on either way; 20 ms of playing at
        // 48000 Hz adds 960 frames.
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) frames += (now - last) * track.sampleRate / 1000.0
        last = now
        // The head never runs ahead of the parent shadow's position: 960 frames counted against
        // 500 reported gives 500, and frames itself is cut back to 500.
        frames = minOf(frames, super.getPlaybackHeadPosition().toDouble())
        return frames.toInt()
    }
}
