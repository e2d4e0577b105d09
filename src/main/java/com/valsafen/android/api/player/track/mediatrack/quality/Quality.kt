/*
 * Common quality fields: ids, optional name and codecs, bandwidth.
 */
package com.valsafen.android.api.player.track.mediatrack.quality

interface Quality {
    val uid: Int
    val id: String
    val name: String?
    val bandwidth: Long
    val codecs: String?
}
