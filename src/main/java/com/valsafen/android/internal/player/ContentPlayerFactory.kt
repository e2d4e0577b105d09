package com.valsafen.android.internal.player

import android.content.Context
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.lifecycle.LifecycleManager
import com.valsafen.android.internal.network.NetworkClient
import com.valsafen.android.internal.view.ViewsHolder

/** Makes the content player for the sources it can play; a higher priority is asked first. */
internal interface ContentPlayerFactory {
    val priority: Int

    fun canPlaySource(source: SourceDescription): Boolean

    fun createPlayer(
        context: Context,
        viewsHolder: ViewsHolder,
        config: ValsaFenConfig,
        lifecycleManager: LifecycleManager,
        network: NetworkClient,
    ): ContentPlayer?
}
