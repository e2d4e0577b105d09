/*
 * Quality of an audio stream, adding its sampling rate.
 */
package com.valsafen.android.api.player.track.mediatrack.quality

interface AudioQuality : Quality {
    val audioSamplingRate: Long
}
