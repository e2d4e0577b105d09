/*
 * Static wrappers around android.util.Log, one per level; @JvmStatic lets Java call them without
 * the INSTANCE field.
 */
package com.valsafen.android.internal.logging

import android.util.Log

/** The player library's logger: one class for every `CacheTrace` import. */
object CacheTrace {
    @JvmStatic fun logVerbose(tag: String, message: String) { Log.v(tag, message) }
    @JvmStatic fun logDebug(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun logInfo(tag: String, message: String) { Log.i(tag, message) }
    @JvmStatic fun logWarning(tag: String, message: String) { Log.w(tag, message) }
    @JvmStatic fun logError(tag: String, message: String) { Log.e(tag, message) }
}
