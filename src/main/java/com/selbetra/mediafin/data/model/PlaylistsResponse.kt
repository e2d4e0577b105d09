/*
 * A wrapper holding a list of Playlist objects in its playlists field.
 */
package com.selbetra.mediafin.data.model

data class PlaylistsResponse(val playlists: List<Playlist>)
