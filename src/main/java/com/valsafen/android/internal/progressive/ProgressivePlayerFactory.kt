/*
 * Decides from a source's first typed source whether this factory can play it, and builds the
 * player when asked.
 */
package com.valsafen.android.internal.progressive

import android.content.Context
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.lifecycle.LifecycleManager
import com.valsafen.android.internal.network.NetworkClient
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.support.SourceTypeChecker
import com.valsafen.android.internal.view.ViewsHolder

/** Plays progressive sources (MP3, MP4...) through [ProgressivePlayer]. */
internal class ProgressivePlayerFactory : ContentPlayerFactory {
    override val priority = 0

    /**
     * Only the first typed source is checked, and an empty source list gives false.
     */
    override fun canPlaySource(source: SourceDescription) =
        source.sources.firstOrNull()?.let { SourceTypeChecker.isProgressiveSource(it) } ?: false

    /**
     * The config is not passed on; the player gets the context, network client, lifecycle manager
     * and views holder, in that order.
     */
    override fun createPlayer(
        context: Context,
        viewsHolder: ViewsHolder,
        config: ValsaFenConfig,
        lifecycleManager: LifecycleManager,
        network: NetworkClient,
    ): ContentPlayer = ProgressivePlayer(context, network, lifecycleManager, viewsHolder)
}
