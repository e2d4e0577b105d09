/* Stand-in for ExoPlayer's cast extension DefaultMediaItemConverter (not served): turns a Cast
 * queue item back into a media item (content URL, type, title, artist). */
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;

public class DefaultMediaItemConverter {
    public MediaItem toMediaItem(MediaQueueItem mediaQueueItem) {
        MediaInfo info = mediaQueueItem.getMedia();
        MediaMetadata metadata = info.getMetadata();
        com.google.android.exoplayer2.MediaMetadata.Builder playerMetadata =
            new com.google.android.exoplayer2.MediaMetadata.Builder();
        if (metadata != null) {
            playerMetadata.setTitle(metadata.getString(MediaMetadata.KEY_TITLE))
                .setArtist(metadata.getString(MediaMetadata.KEY_ARTIST));
        }
        return new MediaItem.Builder()
            .setUri(info.getContentUrl() != null ? info.getContentUrl() : info.getContentId())
            .setMimeType(info.getContentType())
            .setMediaMetadata(playerMetadata.build())
            .build();
    }
}
