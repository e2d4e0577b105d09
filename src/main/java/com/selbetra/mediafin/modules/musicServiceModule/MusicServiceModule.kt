/*
 * Bridges React Native to a media browser service: JS calls the React methods, which forward to a
 * shared MusicServiceConnection's transport controls, subscriptions and custom actions, and
 * answers return as promise results or device events. init must run first, because it creates the
 * connection, assigns the lateinit property every other method reads and builds the played-state
 * manager. Once the connection reports it is connected, init registers observers for playback
 * state and now-playing metadata and subscribes to the root media id. Metadata is shaped into
 * NowPlayingMetadata or MediaItemData and turned into JSON strings with the one Gson instance.
 * Times cross the bridge in seconds, while the service side works in milliseconds.
 */
package com.selbetra.mediafin.modules.musicServiceModule

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.lifecycle.Observer

import com.selbetra.mediafin.R
import com.selbetra.mediafin.data.model.Chapter
import com.selbetra.mediafin.managers.PlayedStateManager
import com.selbetra.mediafin.media.MediaItemData
import com.selbetra.mediafin.media.MusicEvent
import com.selbetra.mediafin.media.MusicService
import com.selbetra.mediafin.media.MusicServiceConnection
import com.selbetra.mediafin.media.NOTHING_PLAYING
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kotlin.math.round

/**
 * Registered with React under the name returned by getName; apart from init and getName, the React
 * methods that read musicServiceConnection or playedStateManager throw until init has run.
 */
class MusicServiceModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Assigned only in init; public, so other native code holding this module can reach the same
     * connection.
     */
    lateinit var musicServiceConnection: MusicServiceConnection
    /**
     * Created in init; getPlayedTracks reads it.
     */
    private lateinit var playedStateManager: PlayedStateManager

    /**
     * Pushes every now-playing change to JS as "playback-track-changed": a JSON string, or null
     * when the metadata has duration 0 or no media id, which JS treats as nothing playing.
     */
    private val nowPlayingObserver = Observer<MediaMetadataCompat> {
        reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("playback-track-changed", if (it.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) == 0L || it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) {
                    null
                } else {
                    val displaySubtitle: String? = it.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)
                    // Sponsored items carry a marker in their subtitle that is stripped before sending it to JS
                    val subtitle = if (it.bundle.getString("com.selbetra.mediafin.SPONSORED") == "true") {
                        // Every occurrence of the sponsored resource text is removed, not only a
                        // prefix or suffix; spaces left at the ends are cut by the trim when the
                        // metadata object is built.
                        displaySubtitle.orEmpty().replace(reactApplicationContext.applicationContext.getString(R.string.sponsored), "")
                    } else {
                        displaySubtitle ?: ""
                    }

                    // The chapter list travels as a JSON string in the metadata bundle; when the
                    // key is absent, chapters stays null and is sent that way.
                    val chapters = it.bundle
                            .getString("com.selbetra.mediafin.CHAPTERS_KEY")
                            ?.let { json ->
                                gson.fromJson(json, Array<Chapter>::class.java)
                            }

                    // The non-null assertion on the media id relies on the null check that chose
                    // this branch; the duration is cut to whole seconds, so 90500 ms becomes 90.
                    gson.toJson(NowPlayingMetadata(
                            it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)!!,
                            it.description.iconUri.toString(),
                            it.getString(MediaMetadataCompat.METADATA_KEY_TITLE)?.trim(),
                            subtitle.trim(),
                            it.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000,
                            it.bundle.getString("com.selbetra.mediafin.PUBLISHED_AT"),
                            it.description.description.toString(),
                            it.bundle.getString("com.selbetra.mediafin.DESCRIPTION_HTML_KEY"),
                            it.bundle.getString("com.selbetra.mediafin.SHARE_URL_KEY"),
                            getDirectoryLinks(it.bundle),
                            chapters
                    ))
                })
    }

    /**
     * One callback object serves every subscription, so children are emitted as an event whose
     * name is the parent id itself; JS listens on the media id it subscribed to.
     */
    private val subscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback(){
        override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
            // mediaToJson returns one JSON object string per child, and the list's toString joins
            // them inside brackets, so the event carries text shaped like a JSON array.
            reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(parentId, mediaToJson(children).toString())

        }
    }

    /**
     * Builds the component name for MusicService and obtains the connection through
     * MusicServiceConnection.getInstance.
     */
    private fun provideMusicServiceConnection(context: Context): MusicServiceConnection {
        return MusicServiceConnection.getInstance(context, ComponentName(context, MusicService::class.java))
    }

    @ReactMethod
    fun init(callback: Promise) {
        // A local value shadows the property, so the coroutine below captures this connection
        // directly rather than reading the lateinit field.
        val musicServiceConnection = provideMusicServiceConnection(reactApplicationContext)
        playedStateManager = PlayedStateManager(reactApplicationContext)
        // LiveData.observeForever must be called on the main thread, hence the Main dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            // This observer is never removed; each true value registers the observers and the root
            // subscription and resolves the promise again.
            musicServiceConnection.isConnected.observeForever {
                if (it) {
                    musicServiceConnection.playbackState.observeForever(playbackStateObserver)
                    musicServiceConnection.nowPlaying.observeForever(nowPlayingObserver)
                    musicServiceConnection.subscribe(musicServiceConnection.rootMediaId, subscriptionCallback)
                    // JS receives the root media id so it can subscribe to the top level of the
                    // browse tree.
                    callback.resolve(musicServiceConnection.rootMediaId)
                }
            }
        }
        // Must stay. The other React methods read this property, and calling them before init
        // throws for an uninitialized lateinit.
        this.musicServiceConnection = musicServiceConnection
    }

    /**
     * Children of mediaId come back through subscriptionCallback as an event named mediaId.
     */
    @ReactMethod
    fun subscribe(mediaId: String) {
        musicServiceConnection.subscribe(mediaId, subscriptionCallback)
    }

    /**
     * Passes the same shared callback that subscribe used.
     */
    @ReactMethod
    fun unsubscribe(mediaId: String) {
        musicServiceConnection.unsubscribe(mediaId, subscriptionCallback)
    }

    /**
     * Answers the morning podcast custom action with a "morning-podcast-data" event; a null result
     * bundle emits null. Fields come from custom keys rather than MediaMetadataCompat, the id and
     * art URI default to "" when missing, and the description is always empty.
     */
    private val dataCallback = object : MediaBrowserCompat.CustomActionCallback() {
        override fun onResult(action: String, extras: Bundle?, resultData: Bundle?) {
            reactApplicationContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("morning-podcast-data", resultData?.let { bundle ->
                        val chapters = bundle
                                .getString("com.selbetra.mediafin.CHAPTERS_KEY")
                                ?.let { json ->
                                    gson.fromJson(json, Array<Chapter>::class.java)
                                }

                        gson.toJson(NowPlayingMetadata(
                                bundle.getString("com.selbetra.mediafin.ID_KEY", ""),
                                bundle.getString("com.selbetra.mediafin.ALBUM_ART_URI_KEY", ""),
                                bundle.getString("com.selbetra.mediafin.TITLE_KEY"),
                                bundle.getString("com.selbetra.mediafin.ARTIST_KEY"),
                                bundle.getLong("com.selbetra.mediafin.DURATION_KEY") / 1000,
                                bundle.getString("com.selbetra.mediafin.PUBLISHED_AT"),
                                "",
                                bundle.getString("com.selbetra.mediafin.DESCRIPTION_HTML_KEY"),
                                bundle.getString("com.selbetra.mediafin.SHARE_URL_KEY"),
                                getDirectoryLinks(bundle),
                                chapters
                        ))
                    })
        }
    }

    /**
     * Asks the service to refresh, with the parent id as an extra only when one is given; no
     * result is expected, and the call is dropped when the browser is not connected.
     */
    @ReactMethod
    fun refresh(mediaId: String?) {
        val extras = Bundle()
        mediaId?.let { extras.putString("parentId", it) }

        if (musicServiceConnection.mediaBrowser.isConnected) {
            musicServiceConnection.mediaBrowser.sendCustomAction(MusicEvent.REFRESH.toString(), extras, null)
        }
    }

    /**
     * The reply arrives later through dataCallback, not through a return value; nothing is sent
     * when the browser is disconnected.
     */
    @ReactMethod
    fun fetchMorningPodcastData() {
        if (musicServiceConnection.mediaBrowser.isConnected) {
            musicServiceConnection.mediaBrowser
                    .sendCustomAction(MusicEvent.MORNING_PODCAST_DATA.toString(), null, dataCallback)
        }
    }

    /**
     * Returns up to nine directory link entries, each value possibly null when its key is absent;
     * a null bundle gives an empty map.
     */
    fun getDirectoryLinks(extras: Bundle?): Map<String, String?> {
        val map = mutableMapOf<String, String?>()
        if (extras != null) {
            map["applePodcastsLink"] = extras.getString("com.selbetra.mediafin.applePodcastsLink")
            map["googlePodcastsLink"] = extras.getString("com.selbetra.mediafin.googlePodcastsLink")
            map["spotifyLink"] = extras.getString("com.selbetra.mediafin.spotifyLink")
            map["stitcherLink"] = extras.getString("com.selbetra.mediafin.stitcherLink")
            map["tuneInLink"] = extras.getString("com.selbetra.mediafin.tuneInLink")
            map["googlePlayLink"] = extras.getString("com.selbetra.mediafin.googlePlayLink")
            map["rssFeedLink"] = extras.getString("com.selbetra.mediafin.rssFeedLink")
            map["iheartLink"] = extras.getString("com.selbetra.mediafin.iheartLink")
            map["amazonMusicLink"] = extras.getString("com.selbetra.mediafin.amazonMusicLink")
        }

        return map
    }

    /**
     * Turns each media item into one JSON string, in input order; every item must carry a media
     * id, or the assertion throws.
     */
    fun mediaToJson(mediaItems: List<MediaBrowserCompat.MediaItem>): List<String> {
        return mediaItems.map {
            val extras = it.description.extras

            gson.toJson(
                    MediaItemData(
                            it.mediaId!!,
                            it.description.title.toString(),
                            if (extras?.getString("com.selbetra.mediafin.SPONSORED") == "true") {
                                // Sponsored items have the sponsored resource text removed from
                                // their subtitle, and the same flag is also sent as a boolean
                                // field.
                                it.description.subtitle?.toString().orEmpty().replace(reactApplicationContext.applicationContext.getString(R.string.sponsored), "")
                            } else {
                                it.description.subtitle?.toString() ?: ""
                            }.trim(),
                            it.description.description.toString(),
                            extras?.getString("com.selbetra.mediafin.DESCRIPTION_HTML_KEY") ?: "",
                            it.description.iconUri.toString(),
                            (extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L) / 1000,
                            extras?.getString("com.selbetra.mediafin.SPONSORED") == "true",
                            extras?.getString("com.selbetra.mediafin.PUBLISHED_AT"),
                            extras?.getString("com.selbetra.mediafin.SHARE_URL_KEY")
                    )
            )
        }
    }

    /**
     * Resolves the current metadata in the same shape as the "playback-track-changed" event,
     * falling back to NOTHING_PLAYING when no value has arrived; the same duration and media id
     * test decides when the result is null.
     */
    @ReactMethod
    fun getNowPlaying(callback: Promise) {
        val nowPlaying = musicServiceConnection.nowPlaying.value ?: NOTHING_PLAYING
        callback.resolve(nowPlaying.let {
            if (it.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) == 0L || it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) {
                null
            } else {
                val displaySubtitle: String? = it.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)
                val subtitle = if (it.bundle.getString("com.selbetra.mediafin.SPONSORED") == "true") {
                    displaySubtitle.orEmpty().replace(reactApplicationContext.applicationContext.getString(R.string.sponsored), "")
                } else {
                    displaySubtitle ?: ""
                }

                // Here the chapters are looked up through the metadata's own getString rather than
                // through its bundle.
                val chapters = it
                        .getString("com.selbetra.mediafin.CHAPTERS_KEY")
                        ?.let {
                            gson.fromJson(it, Array<Chapter>::class.java)
                        }

                gson.toJson(NowPlayingMetadata(
                        it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)!!,
                        it.description.iconUri.toString(),
                        it.getString(MediaMetadataCompat.METADATA_KEY_TITLE)?.trim(),
                        subtitle.trim(),
                        it.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000,
                        it.bundle.getString("com.selbetra.mediafin.PUBLISHED_AT"),
                        it.description.description.toString(),
                        it.bundle.getString("com.selbetra.mediafin.DESCRIPTION_HTML_KEY"),
                        it.bundle.getString("com.selbetra.mediafin.SHARE_URL_KEY"),
                        getDirectoryLinks(it.bundle),
                        chapters
                ))
            }
        })
    }

    /**
     * getCurrentPosition(null) projects the position from the last state update using elapsed real
     * time and the playback speed; round returns a Double, so 12499 ms resolves as "12.0".
     */
    @ReactMethod
    fun getCurrentPosition(callback: Promise) {
        val position = musicServiceConnection.playbackState.value?.getCurrentPosition(null) ?: 0L
        callback.resolve(round(position.toDouble() / 1000).toString())
    }

    /**
     * The answer comes asynchronously from the service command; 185000 ms resolves as "185", and a
     * null reply bundle resolves as the text "null".
     */
    @ReactMethod
    fun getDuration(callback: Promise) {
        musicServiceConnection.sendCommand("GET_DURATION", null) { _, bundle ->
            callback.resolve(bundle?.let { it.getLong("duration") / 1000 }.toString())
        }
    }

    /**
     * Resolves the raw PlaybackStateCompat state integer, or null before any state has arrived.
     */
    @ReactMethod
    fun getPlaybackState(callback: Promise) {
        callback.resolve(musicServiceConnection.playbackState.value?.state)
    }

    @ReactMethod
    fun play() {
        musicServiceConnection.transportControls.play()
    }

    @ReactMethod
    fun pause() {
        musicServiceConnection.transportControls.pause()
    }

    @ReactMethod
    fun stop() {
        musicServiceConnection.transportControls.stop()
    }

    /**
     * JS sends seconds; toLong truncates before scaling, so 12.7 becomes 12000 ms, and that
     * millisecond value is what the promise returns as a string.
     */
    @ReactMethod
    fun seekTo(position: Double, callback: Promise) {
        val positionMs = position.toLong() * 1000
        musicServiceConnection.transportControls.seekTo(positionMs)
        callback.resolve(positionMs.toString())
    }

    /**
     * Falls back to 1.0 when no playback state exists yet, resolved as the string "1.0".
     */
    @ReactMethod
    fun getRate(callback: Promise) {
        callback.resolve((musicServiceConnection.playbackState.value?.playbackSpeed ?: 1f).toString())
    }

    /**
     * The speed arrives as a string and is parsed with toFloat, which throws for text that is not
     * a number; the promise echoes the input unchanged.
     */
    @ReactMethod
    fun setRate(speed: String, callback: Promise) {
        musicServiceConnection.transportControls.setPlaybackSpeed(speed.toFloat())
        callback.resolve(speed)
    }

    /**
     * Prepares only while a session is buffering, playing or paused and mediaId differs from the
     * current item; in any other state, or for the same item, nothing happens.
     */
    @ReactMethod
    fun prepareFromMediaId(mediaId: String) {
        val nowPlaying = musicServiceConnection.nowPlaying.value
        val transportControls = musicServiceConnection.transportControls
        val playbackState = musicServiceConnection.playbackState.value

        if (playbackState != null && (playbackState.state == PlaybackStateCompat.STATE_BUFFERING || playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state == PlaybackStateCompat.STATE_PAUSED)) {
            val currentMediaId = nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

            if (mediaId != currentMediaId) {
                transportControls.prepareFromMediaId(mediaId, null)
            }
        }
    }

    /**
     * When the requested item is already the active one, this toggles playback; otherwise it
     * starts mediaId, passing any playlist id under the album key.
     */
    @ReactMethod
    fun playFromMediaId(mediaId: String, playlistId: String?) {
        val nowPlaying = musicServiceConnection.nowPlaying.value
        val transportControls = musicServiceConnection.transportControls
        val playbackState = musicServiceConnection.playbackState.value

        if (playbackState != null && (playbackState.state == PlaybackStateCompat.STATE_BUFFERING || playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state == PlaybackStateCompat.STATE_PAUSED)
                && mediaId == nowPlaying?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
            // The requested item is already loaded, so toggle between play and pause
            musicServiceConnection.playbackState.value?.let { currentState ->
                val isPlaying = currentState.state == PlaybackStateCompat.STATE_BUFFERING || currentState.state == PlaybackStateCompat.STATE_PLAYING
                val playbackActions = currentState.actions

                // The infix and binds tighter than !=, so each action bit is masked out before it
                // is compared with zero.
                val canPlay = playbackActions and PlaybackStateCompat.ACTION_PLAY != 0L
                val canPlayPause = playbackActions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L
                val isPaused = currentState.state == PlaybackStateCompat.STATE_PAUSED

                // The playing check comes first, so a buffering item is paused even when play is
                // allowed; a paused item resumes only if play, or play-pause, is among the allowed
                // actions.
                when {
                    isPlaying -> {
                        transportControls.pause()
                    }
                    canPlay || (canPlayPause && isPaused) -> {
                        transportControls.play()
                    }
                    else -> {
                        Log.w("Trackplayer", "Playable item clicked but neither play nor pause are enabled! (mediaId=$mediaId)")
                    }
                }
            }
        } else {
            // A bundle is always sent, even when empty because there is no playlist.
            val bundle = Bundle()
            if (playlistId != null) {
                bundle.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, playlistId)
            }

            transportControls.playFromMediaId(mediaId, bundle)
        }
    }

    /**
     * Resolves the string form of whatever the played-state manager returns.
     */
    @ReactMethod
    fun getPlayedTracks(callback: Promise) {
        callback.resolve(playedStateManager.getPlayedTracks().toString())
    }

    /**
     * Gson writes these property names as the JSON keys JS reads; duration is in whole seconds and
     * chapters may be null.
     */
    data class NowPlayingMetadata(val mediaId: String, val albumArtUri: String, val title: String?, val subtitle: String?, val duration: Number, val publishedAt: String?, val description: String?, val descriptionHtml: String?, val shareUrl: String?, val directoryLinks: Map<String, String?>, val chapters: Array<Chapter>?)

    /**
     * Emits the bare state integer as "playback-state" on every playback state change.
     */
    private val playbackStateObserver = Observer<PlaybackStateCompat> {
        reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("playback-state", it.state)
    }

    override fun getName(): String {
        return "MusicServiceModule"
    }

    /**
     * Declared after the callbacks, but they read it only when they run, which happens after
     * construction has finished.
     */
    val gson: Gson = Gson()
}
