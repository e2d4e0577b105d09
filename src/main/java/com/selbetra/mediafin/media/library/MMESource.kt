/*
 * Fetches podcast data from the API client and turns each Clip and Playlist into
 * MediaMetadataCompat items for the media browser. load and refresh call loadCatalogs, which fills
 * the public catalog fields in a fixed order, then set state to STATE_READY or, after putting an
 * error playback state on the media session, to STATE_ERROR. Each loader does its network work on
 * Dispatchers.IO. The private catalog collects the clips added by loadRecentCatalog, loadPlaylist
 * and loadTrack and is what iterator walks; playlist entries are not added to it. The two builder
 * extensions at the end set the shared fields that the loaders then add to or overwrite.
 */
package com.selbetra.mediafin.media.library

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import com.google.gson.Gson
import com.selbetra.mediafin.R
import com.selbetra.mediafin.data.api.ApiClient
import com.selbetra.mediafin.data.model.Clip
import com.selbetra.mediafin.data.model.Playlist
import com.selbetra.mediafin.managers.AuthManager
import com.selbetra.mediafin.media.createErrorPlayBackState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MMESource(private val context: Context, private val apiClient: ApiClient, private val authManager: AuthManager, private val mediaSession: MediaSessionCompat): AbstractMusicSource() {
    /**
     * Null when the morning request fails or returns no body; BrowseTree turns this into an empty
     * morning node.
     */
    var morningPodcast: MediaMetadataCompat? = null
    var recentCatalog: List<MediaMetadataCompat> = emptyList()
    var playlistCatalog: List<MediaMetadataCompat> = emptyList()
    var audioArticleCatalog: List<MediaMetadataCompat> = emptyList()
    var freePlaylistCatalog: List<MediaMetadataCompat> = emptyList()
    /**
     * Grows with each clip load, including later per-playlist loads, until refresh clears it.
     */
    private var catalog: List<MediaMetadataCompat> = emptyList()

    /**
     * STATE_INITIALIZING marks the source as not loaded yet, until load() sets STATE_READY or
     * STATE_ERROR.
     */
    init {
        // State before the catalogs are loaded
        state = STATE_INITIALIZING
    }

    companion object {
        const val TITLE_KEY = "com.selbetra.mediafin.TITLE_KEY" // String
        const val ID_KEY = "com.selbetra.mediafin.ID_KEY" // String
        const val ARTIST_KEY = "com.selbetra.mediafin.ARTIST_KEY" // String
        const val DURATION_KEY = "com.selbetra.mediafin.DURATION_KEY" // Long
        const val PREMIUM_KEY = "com.selbetra.mediafin.PREMIUM_KEY" // Boolean
        const val ALBUM_ART_URI_KEY = "com.selbetra.mediafin.ALBUM_ART_URI_KEY" // String
        /**
         * Holds the artwork URI as received, while the album art and display icon keys hold the
         * URI mapped through AlbumArtContentProvider.
         */
        const val ORIGINAL_ARTWORK_URI_KEY = "com.selbetra.mediafin.JSON_ARTWORK_URI"
        const val PUBLISHED_AT_KEY = "com.selbetra.mediafin.PUBLISHED_AT"
        const val SPONSORED_KEY = "com.selbetra.mediafin.SPONSORED" // Boolean
        const val SHARE_URL_KEY = "com.selbetra.mediafin.SHARE_URL_KEY" // String
        const val PROGRAM_ID_KEY = "com.selbetra.mediafin.PROGRAM_ID_KEY" // String
        const val DESCRIPTION_HTML_KEY = "com.selbetra.mediafin.DESCRIPTION_HTML_KEY" // String
        const val TAG = "MMESource"
        /**
         * Filled with the Gson JSON of a clip's chapter list, and only when that list is non-null.
         */
        const val CHAPTERS_KEY = "com.selbetra.mediafin.CHAPTERS_KEY"// Serialized in a String

        //Player directory links
        const val APPLEPODCASTS_LINK_KEY = "com.selbetra.mediafin.applePodcastsLink"
        const val GOOGLEPODCASTS_LINK_KEY = "com.selbetra.mediafin.googlePodcastsLink"
        const val SPOTIFY_LINK_KEY = "com.selbetra.mediafin.spotifyLink"
        const val STITCHER_LINK_KEY = "com.selbetra.mediafin.stitcherLink"
        const val TUNEIN_LINK_KEY = "com.selbetra.mediafin.tuneInLink"
        const val GOOGLEPLAY_LINK_KEY = "com.selbetra.mediafin.googlePlayLink"
        const val RSSFEED_LINK_KEY = "com.selbetra.mediafin.rssFeedLink"
        const val IHEART_LINK_KEY = "com.selbetra.mediafin.iheartLink"
        const val AMAZONMUSIC_LINK_KEY = "com.selbetra.mediafin.amazonMusicLink"
    }

    /**
     * Walks the clips gathered so far in catalog, not the playlist or free playlist catalogs.
     */
    override fun iterator(): Iterator<MediaMetadataCompat> = catalog.iterator()

    override suspend fun load() {
        try {
            // An exception escaping loadCatalogs is only logged below, leaving state at its
            // previous value, such as STATE_INITIALIZING on a first load.
            val hasLoaded = loadCatalogs()
            // STATE_READY when every catalog loaded, STATE_ERROR after reporting the error
            state = if (hasLoaded) {
                STATE_READY
            } else {
                sendErrorToAutomotive()
                STATE_ERROR
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    override suspend fun refresh() {
            try {
                // Cleared first because loadRecentCatalog and loadPlaylist append to catalog;
                // without this each refresh would add the same clips again.
                catalog = emptyList()
                val hasLoaded = loadCatalogs()
                // Same state mapping as load(): STATE_READY on success, STATE_ERROR after sending the
                // error state.
                state = if (hasLoaded) {
                    STATE_READY
                } else {
                    sendErrorToAutomotive()
                    STATE_ERROR
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
            }
    }

    private fun sendErrorToAutomotive() {
        val errorMessage = context.getString(R.string.automotive_error_message)
        // Builds a playback state from the localized message with createErrorPlayBackState and
        // sets it on the session, so controllers of this session receive the message.
        val errorState = createErrorPlayBackState(errorMessage)
        mediaSession.setPlaybackState(errorState)
    }

    // Loads the catalogs one after another; a failing catalog becomes empty and marks the load as failed
    private suspend fun loadCatalogs(): Boolean {
        // Each catalog has its own try, so one failure does not stop the rest: the failed catalog
        // becomes empty, the flag turns false, and later catalogs still load.
        var catalogSuccess = true
        recentCatalog = try {
            loadRecentCatalog()
        } catch (e: Exception) {
            catalogSuccess = false
            emptyList()
        }
        playlistCatalog = try {
            loadPlaylistCatalog()
        } catch (e: Exception) {
            catalogSuccess = false
            emptyList()
        }
        audioArticleCatalog = try {
            // The audio article catalog is an ordinary playlist whose id comes from a string
            // resource, loaded by the same loadPlaylist that BrowseTree.getMedia uses.
            loadPlaylist(context.resources.getString(R.string.audio_id))
        } catch (e: Exception) {
            catalogSuccess = false
            emptyList()
        }
        freePlaylistCatalog = try {
            // Must run after playlistCatalog is assigned, since it filters that list; if the
            // playlist catalog failed it receives an empty list and yields an empty result.
            loadFreePlayListCatalog(playlistCatalog)
        } catch (e: Exception) {
            catalogSuccess = false
            emptyList()
        }
        // loadMorningPodcast returns null instead of throwing, so a missing morning podcast does
        // not change the returned success flag.
        morningPodcast = loadMorningPodcast()
        return catalogSuccess
    }

    /**
     * Copies the known directory link names into the custom keys; a name missing from the map is
     * stored as a null string.
     */
    private fun MediaMetadataCompat.Builder.addDirectoryLinks(directoryLinks: Map<String, String>) {
        putString(APPLEPODCASTS_LINK_KEY, directoryLinks["applePodcasts"])
        putString(GOOGLEPODCASTS_LINK_KEY, directoryLinks["googlePodcasts"])
        putString(SPOTIFY_LINK_KEY, directoryLinks["spotify"])
        putString(STITCHER_LINK_KEY, directoryLinks["stitcher"])
        putString(TUNEIN_LINK_KEY, directoryLinks["tuneIn"])
        putString(GOOGLEPLAY_LINK_KEY, directoryLinks["googlePlay"])
        putString(RSSFEED_LINK_KEY, directoryLinks["rssFeed"])
        putString(IHEART_LINK_KEY, directoryLinks["iheart"])
        putString(AMAZONMUSIC_LINK_KEY, directoryLinks["amazonMusic"])
    }

    suspend fun loadRecentCatalog(): List<MediaMetadataCompat> =
        withContext(Dispatchers.IO) {
            val mediaList: MutableList<MediaMetadataCompat> = mutableListOf()
            // A null body becomes an exception so loadCatalogs marks the recent catalog as failed;
            // the agency string resource selects which clips are requested.
            val response = apiClient.authApiService.getRecentClips(context.resources.getString(R.string.agency)).execute().body() ?: throw Exception("No data")
            val songs = response.clips.map { clip ->
                val uri = Uri.parse(clip.imageUrl)
                // Clients are given the URI mapped through AlbumArtContentProvider, while the raw
                // URI is kept under ORIGINAL_ARTWORK_URI_KEY.
                val mappedUri = AlbumArtContentProvider.mapUri(uri).toString()
                // The empty string fallback is never stored, because CHAPTERS_KEY is only put when
                // the clip's chapters are non-null.
                val chapters = clip.chapters?.let { chapterList ->
                    Gson().toJson(chapterList)
                } ?: ""
                val programId = clip.programId ?: ""
                // When the sponsored-playlist field is exactly "true" the subtitle is the
                // sponsored string, a space, then the first playlist's title; otherwise just that
                // title. A clip with no playlists throws here, failing the whole recent catalog.
                val description = if (clip.customFieldData?.get("sponsored-playlist") == "true") {
                    context.getString(R.string.sponsored) + " " + clip.playlists[0].title
                } else {
                    clip.playlists[0].title
                }
                // fromMMEClip sets the shared fields first; the putString calls after it overwrite
                // DISPLAY_SUBTITLE, DISPLAY_ICON_URI and ALBUM_ART_URI with the values computed
                // above.
                MediaMetadataCompat.Builder()
                    .fromMMEClip(clip, null)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, description)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, mappedUri)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, mappedUri)
                    .putString(ORIGINAL_ARTWORK_URI_KEY, uri.toString())
                    .putString(PUBLISHED_AT_KEY, clip.publishedUtc)
                    .apply {
                        // Share URL and sponsored flag are set only when the clip has custom field
                        // data; a missing entry is stored as null.
                        clip.customFieldData?.let {
                            putString(SHARE_URL_KEY, it["articleshareurl"])
                            putString(SPONSORED_KEY, it["sponsored-playlist"])
                        }
                        clip.chapters?.let {
                            putString(CHAPTERS_KEY, chapters)
                        }
                        // Program id is always stored, as an empty string when the clip has none.
                        putString(PROGRAM_ID_KEY, programId)
                        putString(DESCRIPTION_HTML_KEY, clip.descriptionHtml)
                        clip.playlists[0].directoryLinks?.let { directoryLinks ->
                            addDirectoryLinks(directoryLinks)
                        }
                    }.build()
            }
            mediaList.addAll(songs)

            // Copies every metadata key into the description extras, so custom keys can be read
            // through metadata.description.extras, as loadFreePlayListCatalog does for
            // PREMIUM_KEY.
            mediaList.forEach { metadata ->
                metadata.description.extras?.putAll(metadata.bundle)
            }
            // These clips join catalog, and the same list is returned for recentCatalog.
            catalog += mediaList
            return@withContext mediaList
        }

    suspend fun loadFreePlayListCatalog(playlistCatalog: List<MediaMetadataCompat>) : List<MediaMetadataCompat> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiClient.authApiService.getSubscription().execute().body()
            // A subscriber keeps every playlist. An empty list, a null body or a null list gives
            // false, so premium playlists are filtered out.
            val hasSubscriptions = response?.subscriptions?.isNotEmpty() ?: false
            // The subscription result is stored through the AuthManager before filtering; if the
            // request throws, nothing is stored.
            authManager.storeHasSubscriptions(hasSubscriptions)
            // With a subscription, three playlists of which one has premium "true" stay three;
            // without one, that playlist is dropped and two remain.
            if(hasSubscriptions) {
                playlistCatalog
            } else {
                // Only an exact "true" under PREMIUM_KEY excludes a playlist; a missing key or
                // missing extras keeps it, which keeps sponsored playlists, as they carry no
                // premium value.
                playlistCatalog.filter { metadata ->
                    metadata.description.extras?.getString(PREMIUM_KEY) != "true"
                }
            }
        } catch (e: Exception) {
            // Errors give an empty list instead of throwing, so loadCatalogs does not mark this
            // catalog as failed.
            mutableListOf()
        }
    }

    suspend fun loadPlaylistCatalog(): List<MediaMetadataCompat> = withContext(Dispatchers.IO) {
        val mediaList: MutableList<MediaMetadataCompat> = mutableListOf()
        // A null body from this or the sponsored request throws, so loadCatalogs records the whole
        // playlist catalog as empty and failed.
        val response = apiClient.authApiService.getPlaylists(context.resources.getString(R.string.agency)).execute().body() ?: throw Exception("No data")
        // Playlists without artwork, or whose hideinoverviews field is "true", are left out.
        val playlists = response.playlists.filter {
            it.artworkUrl != null && it.customFieldData?.get("hideinoverviews") != "true"
        }.map { playlist ->
            val uri = Uri.parse(playlist.artworkUrl)
            val mappedUri = AlbumArtContentProvider.mapUri(uri).toString()
            MediaMetadataCompat.Builder()
                .fromMMEPlaylist(playlist)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, mappedUri)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, mappedUri)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, playlist.description)
                .apply {
                        playlist.customFieldData?.let {
                            // The premium value is copied as the raw string that the free playlist
                            // filter compares with "true".
                            putString(PREMIUM_KEY, it["premium"])
                        }
                        putString(ORIGINAL_ARTWORK_URI_KEY, uri.toString())
                    }.build()
        }
        mediaList.addAll(playlists)

        // Makes PREMIUM_KEY readable through description.extras before the list reaches
        // loadFreePlayListCatalog.
        mediaList.forEach { metadata ->
            metadata.description.extras?.putAll(metadata.bundle)
        }

        // Sponsored playlists come from a second agency string resource, are filtered only by
        // artwork, and are appended after the regular ones.
        val sponsoredPlaylistResponse = apiClient.authApiService.getPlaylists(context.resources.getString(R.string.sponsor_agency)).execute().body() ?: throw Exception("No data")
        val sponsoredPlaylists = sponsoredPlaylistResponse.playlists.filter {
            it.artworkUrl != null
        }.map { playlist ->
            val uri = Uri.parse(playlist.artworkUrl)
            val mappedUri = AlbumArtContentProvider.mapUri(uri).toString()
            val prefix = context.getString(R.string.sponsored)
            // The subtitle is the sponsored string, a space, then the playlist description; a null
            // description gives the text null after the space.
            val description = "$prefix ${playlist.description}"
            MediaMetadataCompat.Builder()
                .fromMMEPlaylist(playlist)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, playlist.title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, playlist.title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, description)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, mappedUri)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, mappedUri)
                .putString(ORIGINAL_ARTWORK_URI_KEY, uri.toString())
                .putString(SPONSORED_KEY, "true")
                .build()
        }
        mediaList.addAll(sponsoredPlaylists)

        // Runs over the whole list again, so the regular playlists get their bundle copied a
        // second time along with the sponsored ones.
        mediaList.forEach { metadata ->
            metadata.description.extras?.putAll(metadata.bundle)
        }

        return@withContext mediaList
    }

    suspend fun loadMorningPodcast(): MediaMetadataCompat? = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiClient.authApiService.getMorningPodcast(context.resources.getString(R.string.agency)).execute().body()
            // A null body yields null; so does any exception, which is logged first.
            return@withContext if (response != null) {
                val uri = Uri.parse(response.imageUrl)
                val mappedUri = AlbumArtContentProvider.mapUri(uri).toString()
                val chapters = response.chapters?.let { chapterList ->
                    Gson().toJson(chapterList)
                } ?: ""
                // No sponsored subtitle is built here, so DISPLAY_SUBTITLE stays the first
                // playlist title set by fromMMEClip.
                val builder = MediaMetadataCompat.Builder()
                    .fromMMEClip(response, null)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, mappedUri)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, mappedUri)
                    .putString(ORIGINAL_ARTWORK_URI_KEY, uri.toString())
                    .putString(PUBLISHED_AT_KEY, response.publishedUtc)
                    .putString(PROGRAM_ID_KEY, (response.programId ?: ""))
                    .putString(DESCRIPTION_HTML_KEY, response.descriptionHtml)
                response.customFieldData?.let {
                    builder.putString(SHARE_URL_KEY, it["articleshareurl"])
                }
                response.chapters?.let {
                    builder.putString(CHAPTERS_KEY, chapters)
                }
                // A clip with no playlists throws, as fromMMEClip already does, and the catch
                // turns that into null.
                response.playlists[0].directoryLinks?.let { directoryLinks ->
                    builder.addDirectoryLinks(directoryLinks)
                }
                return@withContext builder.build()
            } else {
                return@withContext null
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            return@withContext null
        }
    }

    /**
     * Failures and null bodies give an empty list rather than an exception, which
     * BrowseTree.getMedia then stores.
     */
    suspend fun loadPlaylist(mediaId: String): List<MediaMetadataCompat> = withContext(Dispatchers.IO) {
        return@withContext try {
            val mediaList: MutableList<MediaMetadataCompat> = mutableListOf()
            val response = apiClient.authApiService.getPlaylist(mediaId).execute().body()
            if (response != null) {
                // mediaList is still empty here, so clips holds only the mapped playlist clips.
                val clips = mediaList + response.clips.map { clip ->
                    val uri = Uri.parse(clip.imageUrl)
                    val mappedUri = AlbumArtContentProvider.mapUri(uri).toString()
                    // The playlist id is passed to fromMMEClip, so these clips get it as
                    // METADATA_KEY_ALBUM, while the other loaders pass null.
                    MediaMetadataCompat.Builder()
                        .fromMMEClip(clip, mediaId)
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, mappedUri)
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, mappedUri)
                        .putString(ORIGINAL_ARTWORK_URI_KEY, uri.toString())
                        .putString(PUBLISHED_AT_KEY, clip.publishedUtc)
                        .apply {
                                clip.customFieldData?.let {
                                    putString(SHARE_URL_KEY, it["articleshareurl"])
                                }
                                putString(PROGRAM_ID_KEY, (clip.programId ?: ""))
                                putString(DESCRIPTION_HTML_KEY, clip.descriptionHtml)
                                clip.playlists[0].directoryLinks?.let { directoryLinks ->
                                    addDirectoryLinks(directoryLinks)
                                }
                            }.build()
                }
                mediaList.addAll(clips)

                mediaList.forEach { metadata ->
                    metadata.description.extras?.putAll(metadata.bundle)
                }
            }
            // Runs even for a null body, when mediaList is empty and catalog stays as it was.
            catalog += mediaList
            return@withContext mediaList
        } catch (e: Exception) {
            return@withContext mutableListOf()
        }
    }

    suspend fun loadTrack(mediaId: String): MediaMetadataCompat? = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = apiClient.authApiService.getClip(mediaId).execute().body()
            // A null body gives null and leaves catalog untouched; a built track is appended so
            // iterator can reach it.
            val track = response?.let { clip ->
                val uri = Uri.parse(clip.imageUrl)
                val mappedUri = AlbumArtContentProvider.mapUri(uri).toString()
                val chapters = clip.chapters?.let { chapterList ->
                    Gson().toJson(chapterList)
                } ?: ""
                MediaMetadataCompat.Builder()
                    .fromMMEClip(clip, null)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, mappedUri)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, mappedUri)
                    .putString(ORIGINAL_ARTWORK_URI_KEY, uri.toString())
                    .putString(PUBLISHED_AT_KEY, clip.publishedUtc)
                    .putString(PROGRAM_ID_KEY, (clip.programId ?: ""))
                    .putString(DESCRIPTION_HTML_KEY, clip.descriptionHtml)
                    .apply {
                        clip.chapters?.let {
                            putString(CHAPTERS_KEY, chapters)
                        }

                        clip.playlists[0].directoryLinks?.let { directoryLinks ->
                            addDirectoryLinks(directoryLinks)
                        }
                    }.build()
            }
            if (track != null){
                catalog += listOf(track)
            }
            return@withContext track
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
            return@withContext null
        }
    }
}

/**
 * Extension method for [MediaMetadataCompat.Builder] to set the fields from
 * our JSON constructed object (to make the code a bit easier to see).
 */
fun MediaMetadataCompat.Builder.fromMMEClip(
    clip: Clip, playlist: String?): MediaMetadataCompat.Builder {
    // Converts the JSON seconds to milliseconds, for example 90 seconds gives 90000.
    val duration = TimeUnit.SECONDS.toMillis(clip.durationSeconds)

    // The duration from the JSON is given in seconds, but the rest of the code works in
    // milliseconds. Here's where we convert to the proper units.


    return this.apply {

        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, clip.id)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, clip.title)
        // Artist and display subtitle both use the first playlist's title, so a clip with no
        // playlists throws IndexOutOfBoundsException here, inside whichever loader called this.
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, clip.playlists[0].title)
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
        putString(MediaMetadataCompat.METADATA_KEY_GENRE, "Podcast")
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, clip.audioUrl)
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, clip.imageUrl)
        putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 1L)
        putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 5L)
        // Marks clips as playable under the same custom flags key that browsable entries use.
        putLong("com.selbetra.mediafin.media.METADATA_KEY_UAMP_FLAGS",
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong())
        // Album is the playlist id passed in: loadPlaylist passes its mediaId, the other loaders
        // pass null.
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM, playlist)

        // To make things easier for *displaying* these, set the display properties as well.
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, clip.title)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, clip.playlists[0].title)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, clip.imageUrl)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, clip.description)

        // Add downloadStatus to force the creation of an "extras" bundle in the resulting
        // MediaMetadataCompat object. This is needed to send accurate metadata to the
        // media session during updates.
        putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_NOT_DOWNLOADED)

        // Allow it to be used in the typical builder style.
    }
}

fun MediaMetadataCompat.Builder.fromMMEPlaylist(
    playlist: Playlist): MediaMetadataCompat.Builder {

    return this.apply {

        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, playlist.id)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, playlist.title)
        // Each playlist gets the same fixed artist string.
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Sample Daily")
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, playlist.artworkUrl)
        // Playlists are marked browsable; opening one leads BrowseTree.getMedia to pass this media
        // id to loadPlaylist.
        putLong("com.selbetra.mediafin.media.METADATA_KEY_UAMP_FLAGS",
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())

        // To make things easier for *displaying* these, set the display properties as well.
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, playlist.title)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, playlist.description)
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, playlist.artworkUrl)

        // Add downloadStatus to force the creation of an "extras" bundle in the resulting
        // MediaMetadataCompat object. This is needed to send accurate metadata to the
        // media session during updates.
        putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_NOT_DOWNLOADED)

        // Allow it to be used in the typical builder style.
    }
}
