/*
 * A titled chapter marker whose start is in seconds, held as a Double.
 */
package com.selbetra.mediafin.data.model

data class Chapter(val title: String, val startSeconds: Double)
