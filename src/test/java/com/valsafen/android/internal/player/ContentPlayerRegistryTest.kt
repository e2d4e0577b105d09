/*
 * Checks that ContentPlayerRegistry asks registered factories in priority order and builds the
 * player of the first one that accepts the source. Without a match it falls back to
 * ProgressivePlayer where that can play the source, and returns null when nothing can.
 */
package com.valsafen.android.internal.player

import android.content.Context
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.FakePlayer
import com.valsafen.android.internal.lifecycle.LifecycleManager
import com.valsafen.android.internal.network.NetworkClient
import com.valsafen.android.internal.progressive.ProgressivePlayer
import com.valsafen.android.internal.view.ViewsHolder
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContentPlayerRegistryTest {
    /**
     * Accepts a source whose first URL ends with plays and always returns the same player, so
     * assertSame shows which factory was picked.
     */
    private class Factory(override val priority: Int, val plays: String) : ContentPlayerFactory {
        val player = FakePlayer().player
        override fun canPlaySource(source: SourceDescription) = source.sources[0].src.endsWith(plays)
        override fun createPlayer(context: Context, viewsHolder: ViewsHolder, config: ValsaFenConfig,
                                  lifecycleManager: LifecycleManager, network: NetworkClient) = player
    }

    private val registry = ContentPlayerRegistry()

    private fun create(src: String) = registry.create(SourceDescription(listOf(TypedSource.Builder(src).build()), null, null),
        RuntimeEnvironment.getApplication(), ViewsHolder(), ValsaFenConfig(), LifecycleManager(), NetworkClient())

    @Test
    fun createsThePlayerOfTheFirstFactoryInPriorityOrderThatCanPlayTheSource() {
        assertTrue(create("https://h/a.mp3") is ProgressivePlayer)
        val high = Factory(10, ".mp4")
        val low = Factory(-1, ".m3u8")
        // high is registered twice, yet one unregister below is enough for mp4 to fall back to the
        // progressive player.
        listOf(high, low, high).forEach(registry::register)
        // At priority 10, high wins mp4 over the progressive player, which takes mp4 once high is
        // gone.
        assertSame(high.player, create("https://h/a.mp4"))
        assertSame(low.player, create("https://h/a.m3u8"))
        registry.unregister(high)
        assertTrue(create("https://h/a.mp4") is ProgressivePlayer)
        assertNull(create("https://h/a.mpd"))
    }
}
