/*
 * One clip with its audio and image links and its duration in seconds, the playlists it belongs
 * to, and a nullable program ID, chapter list and custom fields.
 */
package com.selbetra.mediafin.data.model

data class Clip(
    val id: String,
    val title: String,
    val description: String,
    val descriptionHtml: String,
    val audioUrl: String,
    val imageUrl: String,
    val durationSeconds: Long,
    val publishedUtc: String,
    val programId: String?,
    val playlists: List<Playlist>,
    val chapters: List<Chapter>?,
    val customFieldData: Map<String, String>?,
)
