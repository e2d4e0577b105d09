/*
 * Test helpers that build interface instances through java.lang.reflect.Proxy. fake answers
 * getters from a name map. FakePlayer exposes a ContentPlayer whose listener calls go to its own
 * EventEmitter and whose time, duration and pause state come from its fields.
 */
package com.valsafen.android.internal

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.internal.emitter.EventEmitter
import com.valsafen.android.internal.player.ContentPlayer
import java.lang.reflect.Proxy

/** An interface whose getters answer from [values] by method name. */
inline fun <reified T> fake(vararg values: Pair<String, Any?>): T {
    val map = mapOf(*values)
    // Any method not named in values answers null, equals and hashCode included.
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> map[m.name] } as T
}

/** A content player that keeps its listeners in an EventEmitter and reports the time it is given. */
internal class FakePlayer {
    /**
     * Tests fire player events through this emitter to reach listeners that code under test added
     * on player.
     */
    val events = EventEmitter<PlayerEvent<*>>()
    var currentTime = 0.0
    /**
     * NaN until a test sets a duration.
     */
    var duration = Double.NaN
    var paused = false

    @Suppress("UNCHECKED_CAST")
    val player = Proxy.newProxyInstance(ContentPlayer::class.java.classLoader, arrayOf(ContentPlayer::class.java)) { _, m, a ->
        when (m.name) {
            "addEventListener" -> events.addEventListener(a[0] as EventType<PlayerEvent<*>>, a[1] as EventListener<PlayerEvent<*>>)
            "removeEventListener" -> events.removeEventListener(a[0] as EventType<PlayerEvent<*>>, a[1] as EventListener<PlayerEvent<*>>)
            "getCurrentTime" -> currentTime
            "getDuration" -> duration
            "isPaused" -> paused
            else -> null
        }
    } as ContentPlayer
}
