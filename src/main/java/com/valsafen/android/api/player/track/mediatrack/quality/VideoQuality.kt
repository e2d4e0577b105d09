/*
 * Video quality adding width, height, frame rate and first frame.
 */
package com.valsafen.android.api.player.track.mediatrack.quality

interface VideoQuality : Quality {
    val width: Int
    val height: Int
    val frameRate: Double
    val firstFrame: Double
}
