package com.valsafen.android.internal.track

import com.valsafen.android.api.event.Event
import com.valsafen.android.internal.emitter.EventEmitter

/**
 * What every track has: its ids, label, language and name, and the listeners of its events.
 * Media tracks pass their name third and their label last (see InternalTextTrack).
 */
internal open class InternalTrack(
    val id: String?,
    val uid: Int,
    val label: String?,
    val language: String?,
    val name: String?,
) : EventEmitter<Event<*>>()
