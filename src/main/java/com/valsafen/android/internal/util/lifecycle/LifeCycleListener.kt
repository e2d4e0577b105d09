/*
 * Listens for the TPV activity pausing and resuming.
 */
package com.valsafen.android.internal.util.lifecycle

interface LifeCycleListener {
    fun onTPVActivityPause()
    fun onTPVActivityResume()
}
