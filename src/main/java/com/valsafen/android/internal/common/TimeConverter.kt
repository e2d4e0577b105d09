/*
 * Converts whole milliseconds to fractional seconds: 1500 becomes 1.5.
 */
package com.valsafen.android.internal.common

object TimeConverter {
    fun msToSeconds(ms: Int): Double = ms / 1000.0
}
