/*
 * Adds and removes listeners per event type, each type bound to a subtype of E.
 */
package com.valsafen.android.internal.event

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType

interface EventDispatcherWithAll<E> {
    fun <T : E> addEventListener(type: EventType<T>, listener: EventListener<T>)
    fun <T : E> removeEventListener(type: EventType<T>, listener: EventListener<T>)
}
