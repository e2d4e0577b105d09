/*
 * Checks the value behaviour of the source and playback configuration builders. It covers which
 * fields take part in equals and hashCode, the defaults a builder leaves, and how collections
 * passed in are exposed afterwards.
 */
package com.valsafen.android.api.source

import com.valsafen.android.api.cache.CachingPreferredTrackSelection
import com.valsafen.android.api.source.dash.DashPlaybackConfiguration
import com.valsafen.android.api.source.hls.HlsPlaybackConfiguration
import com.valsafen.android.api.source.mediatailor.MediaTailorSource
import com.valsafen.android.api.source.ssai.SsaiDescription
import com.valsafen.android.api.source.ssai.SsaiIntegration
import com.valsafen.android.core.api.AbrConfiguration
import com.valsafen.android.core.api.LoadConfiguration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SourceConfigurationTest {
    private val src = "https://example.invalid/live.m3u8"

    @Test
    fun mediaTailorSourceIsATypedSourceComparedWithItsAdParams() {
        val params = mutableMapOf("a" to "1")
        val ssai = SsaiDescription(SsaiIntegration.GOOGLE_DAI)
        // The cast holds because MediaTailorSource.Builder builds a MediaTailorSource, which keeps
        // the typed source's src, ssai and type.
        val source = MediaTailorSource.Builder(src).adParams(params).ssai(ssai).type(SourceType.MP3).build() as MediaTailorSource
        assertEquals(src, source.src)
        assertSame(ssai, source.ssai)
        assertEquals(SourceType.MP3, source.type)
        assertEquals(params, source.adParams)
        // adParams comes back equal to the map given, but read-only: writing to it throws.
        assertThrows(UnsupportedOperationException::class.java) { source.adParams["b"] = "2" }
        // Without adParams the field is null, not an empty map.
        assertNull(MediaTailorSource.Builder(src).build().adParams)

        // adParams is compared by content, so a fresh map with the same entry gives an equal
        // source and hash code. A different value, or a missing ssai, makes the sources unequal.
        val same = MediaTailorSource.Builder(src).adParams(mapOf("a" to "1")).ssai(ssai).type(SourceType.MP3).build()
        assertEquals(source, same)
        assertEquals(source.hashCode(), same.hashCode())
        assertNotEquals(source, MediaTailorSource.Builder(src).adParams(mapOf("a" to "2")).ssai(ssai).type(SourceType.MP3).build())
        assertNotEquals(source, MediaTailorSource.Builder(src).adParams(params).type(SourceType.MP3).build())
        // Both have the same src, yet a plain TypedSource does not equal a MediaTailorSource.
        assertNotEquals(TypedSource.Builder(src).build(), MediaTailorSource.Builder(src).build())
    }

    @Test
    fun playbackAndLoadConfigurations() {
        val dash = DashPlaybackConfiguration.Builder().ignoreAvailabilityWindow(true).build()
        // The flag set on the builder is read back, and the DASH configuration's equality depends
        // on it.
        assertEquals(true, dash.ignoreAvailabilityWindow())
        assertEquals(dash, DashPlaybackConfiguration.Builder().ignoreAvailabilityWindow(true).build())
        assertNotEquals(dash, DashPlaybackConfiguration.Builder().build())
        // delaySubtitlePreload is off by default and is part of equality.
        assertFalse(HlsPlaybackConfiguration.Builder().build().isDelaySubtitlePreload)
        assertNotEquals(HlsPlaybackConfiguration.Builder().build(), HlsPlaybackConfiguration.Builder().delaySubtitlePreload(true).build())

        // A TypedSource's DASH configuration takes part in the source's equality.
        assertNotEquals(TypedSource.Builder(src).dash(dash).build(), TypedSource.Builder(src).build())
        // Without setManifestMajorVersion the version is 1, and the given AbrConfiguration is kept
        // as the same instance.
        assertEquals(1, LoadConfiguration.Builder().build().manifestMajorVersion)
        val abr = AbrConfiguration()
        val load = LoadConfiguration.Builder().setAbr(abr).setManifestMajorVersion(2).build()
        assertSame(abr, load.abr)
        assertEquals(2, load.manifestMajorVersion)
    }

    @Test
    fun trackSelectionTurnsAMissingSelectionIntoAnEmptyOne() {
        val audio = arrayOf("en")
        val selection = CachingPreferredTrackSelection.Builder().audioTrackSelection(audio).build()
        // The given array is kept as the same instance, while the unset text selection becomes an
        // empty array, as toString also shows.
        assertSame(audio, selection.audioTrackSelection)
        assertEquals(0, selection.textTrackSelection.size)
        assertEquals("CachingPreferredTrackSelection{audioTrackSelection=[en], textTrackSelection=[]}", selection.toString())
    }
}
