package com.selbetra.mediafin.media.library

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.selbetra.mediafin.data.model.Clip
import com.selbetra.mediafin.data.model.Playlist
import java.util.concurrent.TimeUnit

/**
 * Extension method for [MediaMetadataCompat.Builder] to set the fields from
 * our JSON constructed object (to make the code a bit easier to see).
 */
fun MediaMetadataCompat.Builder.fromMMEClip(
    clip: Clip, playlist: String?): MediaMetadataCompat.Builder {
    // For example, a durationSeconds of 90 becomes 90000.
    val duration = TimeUnit.SECONDS.toMillis(clip.durationSeconds)

    // The duration from the JSON is given in seconds, but the rest of the code works in
    // milliseconds. Here's where we convert to the proper units.


    return this.apply {

        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, clip.id)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, clip.title)
        // Artist and display subtitle both come from the first entry of clip.playlists, so that
        // list must not be empty or index 0 throws.
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, clip.playlists[0].title)
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
        putString(MediaMetadataCompat.METADATA_KEY_GENRE, "Podcast")
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, clip.audioUrl)
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, clip.imageUrl)
        // Track number and track count are the same fixed values for every clip and do not come
        // from the clip.
        putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 1L)
        putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 5L)
        // Clips are flagged playable while fromMMEPlaylist flags playlists browsable. This flag is
        // what separates playable items from folders.
        putLong("com.selbetra.mediafin.media.METADATA_KEY_UAMP_FLAGS",
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong())
        // playlist may be null and is passed to the album key as given.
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

/**
 * Builds a browsable playlist entry. Unlike fromMMEClip it sets no media URI or duration, and the
 * artist is a fixed string.
 */
fun MediaMetadataCompat.Builder.fromMMEPlaylist(
    playlist: Playlist): MediaMetadataCompat.Builder {

    return this.apply {

        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, playlist.id)
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, playlist.title)
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Sample Daily")
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, playlist.artworkUrl)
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
