/*
 * Construction starts an asynchronous MediaBrowserCompat connection; when it completes,
 * onConnected builds a MediaControllerCompat from the session token. Connection and controller
 * callbacks post into three LiveData fields that the UI observes, while subscribe, unsubscribe and
 * sendCommand forward to the browser and controller. The controller, and so transportControls,
 * exists only after onConnected has run. getInstance shares one instance per process.
 */
package com.selbetra.mediafin.media

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData

/**
 * Connects a [MediaBrowserCompat] to [MusicService] and, once connected, a [MediaControllerCompat]
 * whose callbacks feed the LiveData the app observes.
 */
class MusicServiceConnection(context: Context, serviceComponent: ComponentName) {
    val isConnected = MutableLiveData(false)
    val playbackState = MutableLiveData<PlaybackStateCompat>()
    val nowPlaying = MutableLiveData<MediaMetadataCompat>()

    /**
     * The browser throws while disconnected, so read this only after isConnected turns true.
     */
    val rootMediaId: String get() = mediaBrowser.root

    /**
     * Throws UninitializedPropertyAccessException until onConnected assigns mediaController.
     */
    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    /**
     * Must stay above mediaBrowser, whose initializer passes it in.
     */
    private val connectionCallback = ConnectionCallback(context)
    val mediaBrowser = MediaBrowserCompat(context, serviceComponent, connectionCallback, null)
        .apply { connect() }
    private lateinit var mediaController: MediaControllerCompat

    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.subscribe(parentId, callback)
    }

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.unsubscribe(parentId, callback)
    }

    /**
     * False means resultCallback is never called; otherwise the main-looper ResultReceiver runs it
     * on the main thread.
     */
    fun sendCommand(command: String, params: Bundle?, resultCallback: (Int, Bundle?) -> Unit): Boolean =
        if (mediaBrowser.isConnected) {
            mediaController.sendCommand(command, params, object : ResultReceiver(Handler(Looper.getMainLooper())) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    resultCallback(resultCode, resultData)
                }
            })
            true
        } else {
            false
        }

    private inner class ConnectionCallback(private val context: Context) : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            // Assigned before isConnected is posted, so observers reacting to true find
            // transportControls ready.
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(ControllerCallback())
            }
            mediaController.playbackState?.let { playbackState.postValue(it) }
            isConnected.postValue(true)
        }

        override fun onConnectionSuspended() {
            isConnected.postValue(false)
        }

        override fun onConnectionFailed() {
            isConnected.postValue(false)
        }
    }

    private inner class ControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state?.let { playbackState.postValue(it) }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // Null metadata or metadata without a media id becomes NOTHING_PLAYING, so nowPlaying
            // never gets null from here.
            nowPlaying.postValue(
                if (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) NOTHING_PLAYING else metadata
            )
        }

        override fun onSessionDestroyed() {
            // Treated like a suspension: isConnected turns false.
            connectionCallback.onConnectionSuspended()
        }
    }

    companion object {
        @Volatile
        private var instance: MusicServiceConnection? = null

        /**
         * The first call's arguments build the instance; later calls return it and ignore their
         * own arguments.
         */
        fun getInstance(context: Context, serviceComponent: ComponentName) =
            instance ?: synchronized(this) {
                instance ?: MusicServiceConnection(context, serviceComponent).also { instance = it }
            }
    }
}

/**
 * Shared placeholder posted by onMetadataChanged; observers can compare against this very object.
 */
val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
    .build()
