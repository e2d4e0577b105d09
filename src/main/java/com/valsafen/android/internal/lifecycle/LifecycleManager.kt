/*
 * Keeps each lifecycle listener once and forwards the activity's pause and resume to all of them,
 * in the order they were added.
 */
package com.valsafen.android.internal.lifecycle

import com.valsafen.android.internal.util.lifecycle.LifeCycleListener
import java.util.concurrent.CopyOnWriteArrayList

/** Passes the host activity's pause and resume on to the players. */
class LifecycleManager {
    /**
     * Copy-on-write, so a listener may remove itself while a call is forwarded.
     */
    private val listeners = CopyOnWriteArrayList<LifeCycleListener>()

    fun addListener(listener: LifeCycleListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: LifeCycleListener) {
        listeners.remove(listener)
    }

    fun onActivityPause() = listeners.forEach { it.onTPVActivityPause() }

    fun onActivityResume() = listeners.forEach { it.onTPVActivityResume() }
}
