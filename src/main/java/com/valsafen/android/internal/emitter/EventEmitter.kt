/*
 * Stores listeners by event type in a concurrent map of copy-on-write lists, so registration and
 * dispatch can run on different threads.
 */
package com.valsafen.android.internal.emitter

import android.os.Handler
import android.os.Looper
import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.event.EventDispatcherWithAll
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps listeners per event type. dispatchEvent calls them later on the main looper, from any
 * thread; dispatchEventSync calls them at once on the calling thread.
 */
open class EventEmitter<E : Event<*>> : EventDispatcherWithAll<E> {
    private val listeners = ConcurrentHashMap<EventType<*>, CopyOnWriteArrayList<EventListener<*>>>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun <T : E> addEventListener(type: EventType<T>, listener: EventListener<T>) {
        // computeIfAbsent creates the list on first use; addIfAbsent ignores a second add of the
        // same listener for that type.
        listeners.computeIfAbsent(type) { CopyOnWriteArrayList() }.addIfAbsent(listener)
    }

    override fun <T : E> removeEventListener(type: EventType<T>, listener: EventListener<T>) {
        listeners[type]?.remove(listener)
    }

    fun removeAllEventListeners() = listeners.clear()

    open fun dispatchEvent(event: E) {
        // Listeners are looked up when the posted task runs, not now, so one removed in between is
        // not called.
        mainHandler.post { dispatchEventSync(event) }
    }

    @Suppress("UNCHECKED_CAST")
    fun dispatchEventSync(event: E) {
        // Looks up by event.type and does nothing when no list exists; the cast is unchecked.
        listeners[event.type]?.forEach { (it as EventListener<E>).handleEvent(event) }
    }
}
