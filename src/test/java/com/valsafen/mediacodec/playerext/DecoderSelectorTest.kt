/*
 * Checks how DecoderSelector picks codecs from the shadow codec list. It covers plain and secure
 * names, skipping a decoder on a denied device model, an app-supplied DecoderSelectionHelper, and
 * the flush and output-surface quirks. A MediaCodec shadow counts releases to show that
 * getDecoderName releases the codec it opens. tearDown clears the helper, because it is set on a
 * shared object and would otherwise affect later tests.
 */
package com.valsafen.mediacodec.playerext

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import com.valsafen.android.api.settings.DecoderSelectionHelper
import com.valsafen.android.api.settings.DecoderType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowMediaCodec

/** Counts released codecs, which Robolectric's codec shadow does not record. */
@Implements(MediaCodec::class)
class ShadowReleaseCountingCodec : ShadowMediaCodec() {
    /**
     * Robolectric runs this in place of MediaCodec's native release, so each release of a codec
     * adds one.
     */
    @Implementation
    fun native_release() { released++ }

    /**
     * Kept in the companion so the test can read it without the shadow instance. It is never
     * reset, so the test compares against the value it read before the call.
     */
    companion object { var released = 0 }
}

@RunWith(RobolectricTestRunner::class)
class DecoderSelectorTest {
    private fun add(mime: String, vararg names: String) =
        names.forEach { addDecoder(it, MediaFormat.createAudioFormat(mime, 48000, 2)) }

    private fun name(mime: String, secure: Boolean = false) =
        DecoderSelector.getCodec(mime, secure, DecoderType.AUDIO)?.name

    @After
    fun tearDown() {
        DecoderSelector.WorkaroundManager.decoderSelectionHelper = null
    }

    @Test
    fun selectsDecodersAndAnswersQuirks() {
        add("audio/a", "c2.a", "c2.a.secure")
        add("audio/b", "c2.b")
        assertEquals("c2.a", name("audio/a"))
        // Secure lookups use the registered .secure name when one exists.
        assertEquals("c2.a.secure", name("audio/a", true))
        // Only c2.b is registered, yet the secure pick is expected to be c2.b.secure, so the
        // selector adds the suffix itself.
        assertEquals("c2.b.secure", name("audio/b", true))
        // A mime type with no registered decoder gives null rather than throwing.
        assertNull(name("audio/none"))

        val codec = DecoderSelector.getCodec("audio/a", false, DecoderType.AUDIO)!!
        assertTrue(DecoderSelector.isSetOutputSurfaceWorks(codec))
        // Only the amlogic name is expected to need a restart after flush. The c2 name is not.
        assertTrue(DecoderSelector.isDecoderFlushNeedsRestart("OMX.amlogic.avc.decoder.awesome"))
        assertFalse(DecoderSelector.isDecoderFlushNeedsRestart("c2.a"))
    }

    @Test
    fun honoursDenyListAndHelper() {
        // On this device model the OMX.SEC mp3 decoder is expected to be passed over, leaving
        // c2.mp3 even though it was registered second.
        ShadowBuild.setModel("GT-I9152")
        add("audio/mpeg", "OMX.SEC.mp3.dec", "c2.mp3")
        add("audio/c", "c2.first", "c2.second")
        assertEquals("c2.mp3", name("audio/mpeg"))

        DecoderSelector.WorkaroundManager.decoderSelectionHelper = object : DecoderSelectionHelper {
            override fun shouldOverrideBuiltInDecoderSelectionLogic() = false
            // The override method returns false, yet this veto of c2.first must still apply, so
            // selection falls to c2.second in both the secure and plain lookups below.
            override fun shouldUseDecoder(type: DecoderType, codecName: String, info: MediaCodecInfo) = codecName != "c2.first"
            override fun shouldApplySecureExtensionWorkaround(type: DecoderType, codecName: String, info: MediaCodecInfo) = true
        }
        assertEquals("c2.second", name("audio/c", true))
        assertEquals("c2.second", DecoderSelector.WorkaroundManager.getDecoderName(DecoderType.AUDIO, "audio/c", false))
    }

    @Test
    @Config(shadows = [ShadowReleaseCountingCodec::class])
    fun getDecoderNameReleasesTheDecoderItCreates() {
        add("audio/d", "c2.d")
        // Read before the call, because the count carries over from any earlier codec releases.
        val released = ShadowReleaseCountingCodec.released
        assertEquals("c2.d", DecoderSelector.WorkaroundManager.getDecoderName(DecoderType.AUDIO, "audio/d", false))
        // Exactly one more release means the decoder opened to learn its name is released before
        // the name is returned.
        assertEquals(released + 1, ShadowReleaseCountingCodec.released)
    }
}
