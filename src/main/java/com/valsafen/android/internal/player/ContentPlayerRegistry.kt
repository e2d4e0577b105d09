/*
 * Picks a content player for a source from an ordered list of factories. The progressive factory
 * is registered on construction. Each registration re-sorts the list with the factory comparator,
 * so create asks the factories in that order and returns the first matching factory's player, or
 * null when none can play the source.
 */
package com.valsafen.android.internal.player

import android.content.Context
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.util.ListSorter
import com.valsafen.android.internal.lifecycle.LifecycleManager
import com.valsafen.android.internal.view.ViewsHolder
import com.valsafen.android.internal.network.NetworkClient
import com.valsafen.android.internal.progressive.ProgressivePlayerFactory
import java.util.concurrent.CopyOnWriteArrayList

internal class ContentPlayerRegistry {

    /**
     * Copy-on-write list, so the loop in create walks a snapshot even if register or unregister
     * change the list meanwhile.
     */
    private val factories = CopyOnWriteArrayList<ContentPlayerFactory>()

    init {
        register(ProgressivePlayerFactory())
    }

    internal fun create(
        source: SourceDescription,
        context: Context,
        viewsHolder: ViewsHolder,
        config: ValsaFenConfig,
        lifecycleManager: LifecycleManager,
        network: NetworkClient,
    ): ContentPlayer? {
        // the first factory that can play the source creates the player
        for (factory in factories) {
            if (factory.canPlaySource(source)) {
                return factory.createPlayer(context, viewsHolder, config, lifecycleManager, network)
            }
        }
        return null
    }


    fun register(factory: ContentPlayerFactory) {
        // addIfAbsent skips a factory equal to one already held, so registering it twice keeps a
        // single entry.
        factories.addIfAbsent(factory)
        ListSorter.sortWithSafe(factories, ContentPlayerFactoryComparator())
    }

    fun unregister(factory: ContentPlayerFactory) {
        // No re-sort is needed, because removing an element leaves the others in order.
        factories.remove(factory)
    }

}
