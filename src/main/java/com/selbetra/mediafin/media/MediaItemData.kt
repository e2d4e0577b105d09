/*
 * Holds one media item's display and playback fields and supplies a DiffUtil callback for list
 * updates.
 */
package com.selbetra.mediafin.media

import androidx.recyclerview.widget.DiffUtil

data class MediaItemData(
    val mediaId: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val descriptionHtml: String,
    val albumArtUri: String,
    val duration: Number,
    val sponsored: Boolean,
    val publishedAt: String?,
    val shareUrl: String?) {

    companion object {
        const val PLAYBACK_RES_CHANGED = 1
        /**
         * Items match by mediaId, and contents match by data-class equality of all fields, so a
         * duration of Int 5 differs from Long 5.
         */
        val diffCallback = object : DiffUtil.ItemCallback<MediaItemData>() {
            override fun areItemsTheSame(oldItem: MediaItemData, newItem: MediaItemData) =
                oldItem.mediaId == newItem.mediaId

            override fun areContentsTheSame(oldItem: MediaItemData, newItem: MediaItemData) =
                oldItem == newItem
        }
    }
}
