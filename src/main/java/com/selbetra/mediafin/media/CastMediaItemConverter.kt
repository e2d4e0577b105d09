/*
 * Turns ExoPlayer media items into Cast queue items for remote playback, and hands the reverse
 * direction to the library's default converter. Each metadata field that is set is copied into a
 * music-track Cast metadata object. The item is declared as buffered MPEG audio, and its artwork
 * and duration come from the metadata extras bundle.
 */
package com.selbetra.mediafin.media

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.cast.DefaultMediaItemConverter
import com.google.android.exoplayer2.ext.cast.MediaItemConverter
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage

/**
 * This converter sets the content URL from the media item's local configuration
 */
class CastMediaItemConverter : MediaItemConverter {

    private val defaultMediaItemConverter: DefaultMediaItemConverter = DefaultMediaItemConverter()

    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        // Only non-null fields are copied, and text fields become strings via toString.
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
        if (mediaItem.mediaMetadata.title != null) {
            metadata.putString(MediaMetadata.KEY_TITLE, mediaItem.mediaMetadata.title.toString())
        }
        if (mediaItem.mediaMetadata.subtitle != null) {
            metadata.putString(MediaMetadata.KEY_SUBTITLE, mediaItem.mediaMetadata.subtitle.toString())
        }
        if (mediaItem.mediaMetadata.artist != null) {
            metadata.putString(MediaMetadata.KEY_ARTIST, mediaItem.mediaMetadata.artist.toString())
        }
        if (mediaItem.mediaMetadata.albumTitle != null) {
            metadata.putString(MediaMetadata.KEY_ALBUM_TITLE, mediaItem.mediaMetadata.albumTitle.toString())
        }
        if (mediaItem.mediaMetadata.albumArtist != null) {
            metadata.putString(MediaMetadata.KEY_ALBUM_ARTIST, mediaItem.mediaMetadata.albumArtist.toString())
        }
        if (mediaItem.mediaMetadata.composer != null) {
            metadata.putString(MediaMetadata.KEY_COMPOSER, mediaItem.mediaMetadata.composer.toString())
        }
        // The !! cannot fail here, since the value was just checked for null.
        if (mediaItem.mediaMetadata.trackNumber != null) {
            metadata.putInt(MediaMetadata.KEY_TRACK_NUMBER, mediaItem.mediaMetadata.trackNumber!!)
        }
        if (mediaItem.mediaMetadata.discNumber != null) {
            metadata.putInt(MediaMetadata.KEY_DISC_NUMBER, mediaItem.mediaMetadata.discNumber!!)
        }

        // The content id is the playback URI, so the item must have a local configuration or this
        // line throws.
        val builder = MediaInfo.Builder(mediaItem.localConfiguration!!.uri.toString())
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(MimeTypes.AUDIO_MPEG)

        if (mediaItem.localConfiguration != null) {
            builder.setContentUrl(mediaItem.localConfiguration!!.uri.toString())
        }

        // Without extras, the queue item gets no image and no stream duration.
        val extras = mediaItem.mediaMetadata.extras
        if (extras != null) {
            // An artwork URL stored under this key becomes the item's only web image.
            val imageUrl = extras.getString("com.selbetra.mediafin.JSON_ARTWORK_URI")
            if (imageUrl != null) {
                val image = Uri.parse(imageUrl)
                metadata.addImage(WebImage(image))
            }

            // A missing duration defaults to 0 milliseconds.
            builder.setStreamDuration(extras.getLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L))
        }
        builder.setMetadata(metadata)

        val mediaInfo = builder.build()

        return MediaQueueItem.Builder(mediaInfo).build()
    }

    /**
     * Items coming back from the Cast side are rebuilt by the default converter, not by the logic
     * above.
     */
    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        return defaultMediaItemConverter.toMediaItem(mediaQueueItem)
    }

}
