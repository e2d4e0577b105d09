/*
 * Keeps a map from a media id to the list of metadata items shown under it, so a media browser can
 * be answered by id. The constructor builds a root node with three browsable entries and copies
 * the current catalogs of the given MMESource into the recent, playlists, audio article, morning
 * and free playlists nodes; if the source has not loaded yet, those nodes start empty. The update
 * methods replace one node after the source reloads, and getMedia fills in a playlist node on
 * first request by asking the source to load it.
 */
package com.selbetra.mediafin.media.library

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import com.selbetra.mediafin.R

@Suppress("PrivatePropertyName")
class BrowseTree(
        val context: Context,
        private val musicSource: MMESource
) {

    /**
     * Each node's children live in their own mutable list; a missing key means the node has not
     * been filled, which is what getMedia tests for.
     */
    private val mediaIdToChildren = mutableMapOf<String, MutableList<MediaMetadataCompat>>()
    val searchableByUnknownCaller = true

    companion object {
        const val BROWSABLE_ROOT = "/"
        const val RECENT_ROOT = "__RECENT__"
        const val PLAYLISTS_ROOT = "__PLAYLISTS__"
        const val AUDIO_ARTICLE_ROOT = "__AUDIO_ARTICLE_ROOT__"
        const val MORNING_PODCAST_ROOT = "__MORNING__"
        const val FREE_PLAYLISTS_ROOT = "__FREE_PLAYLISTS_ROOT__"
        const val MEDIA_SEARCH_SUPPORTED = "android.media.browse.SEARCH_SUPPORTED"
        /**
         * Drawable URIs are formed by appending a resource entry name, so the entry name ic_album
         * gives this prefix followed by ic_album.
         */
        const val RESOURCE_ROOT_URI =
            "android.resource://com.selbetra.mediafin.detijd.beta.prod/drawable/"
    }

    /**
     * Initializes the [BrowseTree] with three root elements:
     *
     *  * Recent
     *  * Free Playlists
     *  * AudioArticles
     *
     * and fills the recent, playlists, audio article, morning and free playlists children.
     */
    init {
        // The map is still empty here, so each of these lookups falls back to a new empty list.
        val rootList = mediaIdToChildren[BROWSABLE_ROOT] ?: mutableListOf()
        val recentList = mediaIdToChildren[RECENT_ROOT] ?: mutableListOf()
        val playlistsList = mediaIdToChildren[PLAYLISTS_ROOT] ?: mutableListOf()
        val audioArticleRootList = mediaIdToChildren[AUDIO_ARTICLE_ROOT] ?: mutableListOf()
        val freePlaylistsList = mediaIdToChildren[FREE_PLAYLISTS_ROOT] ?: mutableListOf()

        val recentMetadata =
                MediaMetadataCompat.Builder(
                ).apply {
                    // The media id of each root entry equals the key of its node in the map, so
                    // opening this entry is answered by mediaIdToChildren[RECENT_ROOT].
                    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, RECENT_ROOT)
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.recent_title))
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, (RESOURCE_ROOT_URI +
                            context.resources.getResourceEntryName(R.drawable.ic_recommended)))
                    // Stores the browsable flag as a Long under a custom key, marking this entry
                    // as a folder rather than a track; clips carry FLAG_PLAYABLE under the same
                    // key.
                    putLong("com.selbetra.mediafin.media.METADATA_KEY_UAMP_FLAGS",
                            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
                }.build()

        val freePlaylistsMetadata =
                MediaMetadataCompat.Builder().apply {
                    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, FREE_PLAYLISTS_ROOT)
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.all_title))
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, (RESOURCE_ROOT_URI +
                            context.resources.getResourceEntryName(R.drawable.ic_album)))
                    putLong("com.selbetra.mediafin.media.METADATA_KEY_UAMP_FLAGS",
                            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
                }.build()

        val audioArticlePlaylistMetadata =
                MediaMetadataCompat.Builder().apply {
                    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, AUDIO_ARTICLE_ROOT)
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.audio_articles))
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, (RESOURCE_ROOT_URI +
                            context.resources.getResourceEntryName(R.drawable.ic_recommended)))
                    putLong("com.selbetra.mediafin.media.METADATA_KEY_UAMP_FLAGS",
                            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE.toLong())
                }.build()

        // The root shows recent, free playlists, then audio articles in this order; the playlists
        // and morning nodes are not listed under the root and are reached only by their ids.
        rootList += recentMetadata
        rootList += freePlaylistsMetadata
        rootList += audioArticlePlaylistMetadata


        mediaIdToChildren[BROWSABLE_ROOT] = rootList
        // The source's lists are copied into the tree's own lists, so reassigning the source's
        // fields later does not change these nodes until an update method runs.
        recentList += musicSource.recentCatalog
        playlistsList += musicSource.playlistCatalog
        audioArticleRootList += musicSource.audioArticleCatalog
        freePlaylistsList += musicSource.freePlaylistCatalog

        mediaIdToChildren[RECENT_ROOT] = recentList
        mediaIdToChildren[PLAYLISTS_ROOT] = playlistsList
        mediaIdToChildren[AUDIO_ARTICLE_ROOT] = audioArticleRootList
        // Holds one item, or none when the source has no morning podcast, since listOfNotNull
        // drops the null.
        mediaIdToChildren[MORNING_PODCAST_ROOT] = listOfNotNull(musicSource.morningPodcast).toMutableList()
        mediaIdToChildren[FREE_PLAYLISTS_ROOT] = freePlaylistsList
    }

    /**
     * A null argument falls back to the source's current recentCatalog; either way the node is
     * replaced by a fresh copy rather than added to.
     */
    fun updateRecentChildren(recentCatalog: List<MediaMetadataCompat>?) {
        mediaIdToChildren[RECENT_ROOT] = (recentCatalog ?: musicSource.recentCatalog).toMutableList()
    }

    fun updatePlaylistsChildren(playlist: List<MediaMetadataCompat>?) {
        mediaIdToChildren[PLAYLISTS_ROOT] = (playlist ?: musicSource.playlistCatalog).toMutableList()
    }
    fun updateAudioChildren(audioCatalog: List<MediaMetadataCompat>?) {
        mediaIdToChildren[AUDIO_ARTICLE_ROOT] = (audioCatalog ?: musicSource.audioArticleCatalog).toMutableList()
    }

    fun updateFreePlaylistsChildren(freePlaylist: List<MediaMetadataCompat>?) {
        mediaIdToChildren[FREE_PLAYLISTS_ROOT] = (freePlaylist ?: musicSource.freePlaylistCatalog).toMutableList()
    }

    fun updateMorningChildren() {
        mediaIdToChildren[MORNING_PODCAST_ROOT] = listOfNotNull(
            musicSource.morningPodcast
        ).toMutableList()
    }

    /**
     * Returns null for an id with no node, for example a playlist not yet requested through
     * getMedia.
     */
    operator fun get(mediaId: String) = mediaIdToChildren[mediaId]

    // Loads and caches the children of a playlist that is not in the tree yet.
    suspend fun getMedia(mediaId: String): List<MediaMetadataCompat>? {
        // A node that exists with an empty list counts as loaded, so only a missing key triggers a
        // request.
        if(mediaIdToChildren[mediaId] == null) {

            // loadPlaylist returns an empty list when the request fails or has no body, and that
            // empty list is stored too, so later calls for this id return it without asking the
            // source again.
            mediaIdToChildren[mediaId] = musicSource.loadPlaylist(mediaId).toMutableList()
        }

        return mediaIdToChildren[mediaId]
    }

}
