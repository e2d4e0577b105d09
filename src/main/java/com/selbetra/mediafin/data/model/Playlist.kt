/*
 * A playlist with nullable artwork link, custom fields and directory links, each map keyed by
 * String.
 */
package com.selbetra.mediafin.data.model

data class Playlist(
    val id: String,
    val title: String,
    val description: String,
    val artworkUrl: String?,
    val customFieldData: Map<String, String>?,
    val directoryLinks: Map<String, String>?,
)
