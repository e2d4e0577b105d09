/*
 * Runs a media browser service. Clients browse a tree of podcast clips and request playback by
 * media ID. Clips play on a local ExoPlayer, or on a CastPlayer while a Cast session exists.
 * onCreate builds the session, the catalog source and the connector, picks the starting player and
 * starts the catalog load; browse, prepare and custom-action requests wait on
 * mediaSource.whenReady before they use the tree. The shared state is currentPlaylist and
 * currentPlayer: preparePlaylist sets the queue that metadata and tracking read by item index, and
 * switchToPlayer carries that queue and the position over to the other player.
 */
package com.selbetra.mediafin.media

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.gms.cast.framework.CastContext
import com.selbetra.mediafin.data.api.ApiClient
import com.selbetra.mediafin.managers.AuthManager
import com.selbetra.mediafin.managers.PlayedStateManager
import com.selbetra.mediafin.managers.SnowplowManager
import com.selbetra.mediafin.media.library.BrowseTree
import com.selbetra.mediafin.media.library.MMESource
import com.selbetra.mediafin.model.SnowplowPodcastAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.MediaItem as PlayerItem
import com.google.android.exoplayer2.MediaMetadata as PlayerMetadata

/**
 * Builds a state with STATE_ERROR at position 0 and speed 0 that carries ERROR_CODE_APP_ERROR and
 * the given message.
 */
fun createErrorPlayBackState(message: String): PlaybackStateCompat =
    PlaybackStateCompat.Builder()
        .setState(PlaybackStateCompat.STATE_ERROR, 0, 0f)
        .setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, message)
        .build()

/**
 * Browses the podcast catalog of [MMESource] through [BrowseTree] and plays its clips with
 * ExoPlayer, connected to the media session by [MediaSessionConnector].
 */
class MusicService : MediaBrowserServiceCompat() {
    // SupervisorJob keeps one failed coroutine from cancelling the others; Dispatchers.Main runs
    // them on the main thread, where the players were built and must be called.
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var mediaSessionConnector: MediaSessionConnector
    private lateinit var mediaSource: MMESource
    private lateinit var playedStateManager: PlayedStateManager
    private lateinit var snowplowManager: SnowplowManager
    // Lazy because it needs mediaSource, which onCreate assigns; touching browseTree before that
    // throws.
    private val browseTree by lazy { BrowseTree(applicationContext, mediaSource) }
    // Indexed like the player's media items, so currentMediaItemIndex selects the matching
    // metadata.
    private var currentPlaylist: List<MediaMetadataCompat> = emptyList()
    // Only onGetRoot sets this, and it is never reset.
    private var carConnected = false
    private lateinit var currentPlayer: Player

    // The true argument makes ExoPlayer manage audio focus; noisy handling pauses playback when
    // output is about to move to the speaker, for example when headphones are unplugged.
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            setAudioAttributes(AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                .setUsage(C.USAGE_MEDIA)
                .build(), true)
            setHandleAudioBecomingNoisy(true)
            addListener(PlayerEventListener())
        }
    }

    // The listener moves playback to the Cast device when a session appears and back to the local
    // player when it ends.
    private val castPlayer: CastPlayer by lazy {
        CastPlayer(CastContext.getSharedInstance(this), CastMediaItemConverter()).apply {
            setSessionAvailabilityListener(object : SessionAvailabilityListener {
                override fun onCastSessionAvailable() = switchToPlayer(castPlayer)
                override fun onCastSessionUnavailable() = switchToPlayer(player)
            })
            addListener(PlayerEventListener())
        }
    }

    override fun onCreate() {
        super.onCreate()
        mediaSession = MediaSessionCompat(this, "MusicService").apply { isActive = true }
        sessionToken = mediaSession.sessionToken

        val apiClient = ApiClient(this)
        val authManager = AuthManager(this, apiClient)
        mediaSource = MMESource(this, apiClient, authManager, mediaSession)
        playedStateManager = PlayedStateManager(this).apply { cleanPlayedTracks() }
        snowplowManager = SnowplowManager(this, authManager)

        mediaSessionConnector = MediaSessionConnector(mediaSession).apply {
            setPlaybackPreparer(PlaybackPreparer())
            setEnabledPlaybackActions(
                MediaSessionConnector.DEFAULT_PLAYBACK_ACTIONS or PlaybackStateCompat.ACTION_SET_PLAYBACK_SPEED)
            // The lambda's player is the one the connector holds, shadowing the field; an index
            // outside currentPlaylist, such as 0 with an empty list, falls back to
            // NOTHING_PLAYING.
            setMediaMetadataProvider { player ->
                currentPlaylist.getOrNull(player.currentMediaItemIndex) ?: NOTHING_PLAYING
            }
        }
        // This read always builds castPlayer and its listener; with no previous player,
        // switchToPlayer only sets currentPlayer and the connector.
        switchToPlayer(if (castPlayer.isCastSessionAvailable) castPlayer else player)
        serviceScope.launch { mediaSource.load() }
    }

    override fun onDestroy() {
        // Tracked first, while currentPlayer still holds the index and position that the event
        // reports.
        track(SnowplowPodcastAction.DESTROY)
        mediaSession.run {
            isActive = false
            release()
        }
        serviceScope.cancel()
        player.release()
        castPlayer.release()
        super.onDestroy()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        // Any other package marks carConnected; every caller gets the same root.
        if (clientPackageName != packageName) carConnected = true
        return BrowserRoot(BrowseTree.BROWSABLE_ROOT, null)
    }

    override fun onLoadChildren(parentId: String, result: Result<List<MediaItem>>) {
        // Detaching lets the result be sent later. A null list goes out when the source is not
        // ready or getMedia knows no such parentId.
        result.detach()
        mediaSource.whenReady { ready ->
            serviceScope.launch {
                result.sendResult(if (ready) browseTree.getMedia(parentId)?.map { it.toMediaItem() } else null)
            }
        }
    }

    override fun onCustomAction(action: String, extras: Bundle?, result: Result<Bundle>) {
        when (action) {
            MusicEvent.REFRESH.toString() -> {
                // The steps run in order in one coroutine, so subscribers of parentId, or of the
                // root when none is given, are told to reload only after the tree is rebuilt.
                result.detach()
                serviceScope.launch {
                    mediaSource.refresh()
                    browseTree.updateRecentChildren(null)
                    browseTree.updatePlaylistsChildren(null)
                    browseTree.updateAudioChildren(null)
                    browseTree.updateFreePlaylistsChildren(null)
                    browseTree.updateMorningChildren()
                    notifyChildrenChanged(extras?.getString("parentId") ?: BrowseTree.BROWSABLE_ROOT)
                    result.sendResult(null)
                }
            }
            MusicEvent.MORNING_PODCAST_DATA.toString() -> {
                result.detach()
                // Sends null when mediaSource has no morning podcast.
                mediaSource.whenReady { result.sendResult(mediaSource.morningPodcast?.toMorningPodcastData()) }
            }
            else -> super.onCustomAction(action, extras, result)
        }
    }

    private fun MediaMetadataCompat.toMediaItem() =
        MediaItem(description, getLong("com.selbetra.mediafin.media.METADATA_KEY_UAMP_FLAGS").toInt())

    // Starts from a copy of the whole metadata bundle and adds five values under MMESource's keys;
    // a missing duration becomes 0.
    private fun MediaMetadataCompat.toMorningPodcastData() = Bundle(bundle).apply {
        putString(MMESource.ID_KEY, getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
        putString(MMESource.ALBUM_ART_URI_KEY, getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI))
        putString(MMESource.TITLE_KEY, getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        putString(MMESource.ARTIST_KEY, getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
        putLong(MMESource.DURATION_KEY, getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
    }

    private fun MediaMetadataCompat.toPlayerItem() = PlayerItem.Builder()
        .setMediaId(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
        .setUri(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
        .setMediaMetadata(PlayerMetadata.Builder()
            .setTitle(getString(MediaMetadataCompat.METADATA_KEY_TITLE))
            .setArtist(getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
            .setArtworkUri(getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?.let(Uri::parse))
            .setExtras(Bundle(bundle))
            .build())
        .build()

    private fun preparePlaylist(playlist: List<MediaMetadataCompat>, index: Int, positionMs: Long, playWhenReady: Boolean) {
        // The queue is replaced before the player gets its items, so the metadata lookup by index
        // sees it; playWhenReady is set first so playback starts once preparing completes.
        currentPlaylist = playlist
        currentPlayer.playWhenReady = playWhenReady
        currentPlayer.setMediaItems(playlist.map { it.toPlayerItem() }, index, positionMs)
        currentPlayer.prepare()
    }

    private fun switchToPlayer(newPlayer: Player) {
        // If the old player is at index 3, at 90000 ms and playing, the new player gets the same
        // queue at index 3, at 90000 ms and playing. The old player is read before it stops; with
        // an empty queue, only the connector changes.
        val previous = if (::currentPlayer.isInitialized) currentPlayer else null
        if (previous == newPlayer) return
        currentPlayer = newPlayer
        if (previous != null && currentPlaylist.isNotEmpty()) {
            preparePlaylist(currentPlaylist, previous.currentMediaItemIndex, previous.currentPosition, previous.playWhenReady)
            previous.stop()
        }
        mediaSessionConnector.setPlayer(newPlayer)
    }

    private fun track(action: SnowplowPodcastAction) {
        // Null when the index is outside currentPlaylist. The position is sent in whole seconds,
        // so 90500 ms becomes 90.
        val mediaId = currentPlaylist.getOrNull(currentPlayer.currentMediaItemIndex)
            ?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        snowplowManager.trackSelfDescribingEvent(
            mapOf("action" to action.event, "clipId" to mediaId, "position" to currentPlayer.currentPosition / 1000),
            carConnected
        )
    }

    private inner class PlaybackPreparer : MediaSessionConnector.PlaybackPreparer {
        /**
         * Only prepare and play by media ID are offered; the other prepare callbacks do nothing.
         */
        override fun getSupportedPrepareActions() =
            PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

        override fun onPrepare(playWhenReady: Boolean) = Unit

        override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
            mediaSource.whenReady {
                serviceScope.launch {
                    // The playlist named by the album key is searched first, then the whole
                    // source, then the clip is loaded by ID. With album [a, b, c] and mediaId b,
                    // the queue is [a, b, c] at index 1. If b is found only elsewhere, the queue
                    // is [b] at index 0. If b is not found at all, nothing is prepared.
                    val playlist = extras?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
                        ?.let { browseTree.getMedia(it) }.orEmpty()
                    val inPlaylist = playlist.find { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId }
                    val item = inPlaylist
                        ?: mediaSource.find { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId }
                        ?: mediaSource.loadTrack(mediaId)
                    if (item != null) {
                        val queue = if (inPlaylist != null) playlist else listOf(item)
                        preparePlaylist(queue, queue.indexOf(item), 0, playWhenReady)
                        track(SnowplowPodcastAction.INIT)
                    }
                }
            }
        }

        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) = Unit

        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) = Unit

        override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
            if (command != "GET_DURATION") return false
            // ExoPlayer reports an unknown duration as the negative C.TIME_UNSET, which is sent as
            // 0; any other command returns false so the connector tries its other handlers.
            cb?.send(0, Bundle().apply { putLong("duration", player.duration.coerceAtLeast(0)) })
            return true
        }
    }

    private inner class PlayerEventListener : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Stopping while playWhenReady is still true, as when buffering, is not a pause, so
            // PAUSE is tracked only after playback was asked to stop.
            if (isPlaying) {
                currentPlayer.currentMediaItem?.let { playedStateManager.addPlayedTrack(it.mediaId) }
                track(SnowplowPodcastAction.PLAY)
            } else if (!currentPlayer.playWhenReady) {
                track(SnowplowPodcastAction.PAUSE)
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) track(SnowplowPodcastAction.ENDED)
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            // Only seeks are tracked; automatic moves to the next item report a different reason.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) track(SnowplowPodcastAction.SEEKED)
        }
    }
}
