/*
 * Registers a decoder by name in Robolectric's codec list for the given format, so that codec
 * lookups in tests find it. Video decoders also declare a color format.
 */
package com.valsafen.mediacodec.playerext

import android.media.MediaFormat
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

fun addDecoder(name: String, format: MediaFormat) {
    val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
    if (format.getString("mime")!!.startsWith("video")) caps.setColorFormats(intArrayOf(0x7F420888))
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(caps.build()).build())
}
