/*
 * Checks the DRM info holder. It counts as empty until data is added, and its toString shows the
 * key id and mode. It picks a constant IV only in CBC mode with no per-sample IV.
 */
package com.valsafen.mediacodec.drm.widevine

import android.media.MediaCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.nio.ByteBuffer
import java.util.UUID

class DrmInfoTest {
    @Test
    fun holdsDrmDataAndDecidesIvPolicy() {
        val info = DrmInfo()
        assertTrue(info.isEmpty)
        info.addPsshBoxesData(ByteBuffer.wrap(byteArrayOf(1, 2)))
        val key = UUID.fromString("00112233-4455-6677-8899-aabbccddeeff")
        info.addKeyIds(listOf(key))
        // Byte i is i * 0x11, so the 16 bytes run 00, 11, 22 … ff and match the key UUID, which
        // toString shows again as the key.
        info.setDrmKeyId(ByteArray(16) { (it * 0x11).toByte() })
        info.drmMode = MediaCodec.CRYPTO_MODE_AES_CBC
        assertFalse(info.isEmpty)
        assertEquals("default: $key mode: 2 key: $key", info.toString())
        // Mode is CBC and no per-sample IV size has been set yet, so a constant IV is expected.
        assertTrue(info.useConstantIv())
        info.perSampleIvSize = 8
        assertFalse(info.useConstantIv())
        info.perSampleIvSize = 0
        info.drmMode = MediaCodec.CRYPTO_MODE_AES_CTR
        assertFalse(info.useConstantIv())
    }
}
