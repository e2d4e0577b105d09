package com.selbetra.mediafin.media.library

/**
 * Represents the current state of an [MMESource].
 */
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class State
