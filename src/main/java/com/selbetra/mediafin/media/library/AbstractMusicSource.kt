package com.selbetra.mediafin.media.library

import android.support.v4.media.MediaMetadataCompat

/**
 * Base of the catalog sources: holds the load state and runs the actions waiting for the catalog
 * once it is ready or has failed.
 */
abstract class AbstractMusicSource : Iterable<MediaMetadataCompat> {
    private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()

    @State
    var state: Int = STATE_CREATED
        set(value) {
            field = value
            if (value == STATE_READY || value == STATE_ERROR) {
                val listeners = synchronized(onReadyListeners) {
                    onReadyListeners.toList().also { onReadyListeners.clear() }
                }
                listeners.forEach { it(value == STATE_READY) }
            }
        }

    abstract suspend fun load()

    abstract suspend fun refresh()

    /**
     * Runs [performAction] with true when the catalog is ready, false when it failed; returns
     * whether it ran at once rather than being kept for later.
     */
    fun whenReady(performAction: (Boolean) -> Unit): Boolean =
        when (state) {
            STATE_READY, STATE_ERROR -> {
                performAction(state == STATE_READY)
                true
            }
            else -> {
                synchronized(onReadyListeners) { onReadyListeners += performAction }
                false
            }
        }
}
