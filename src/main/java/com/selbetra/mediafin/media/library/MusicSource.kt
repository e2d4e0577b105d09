package com.selbetra.mediafin.media.library

/**
 * Private to this file, so other files in the package can declare their own TAG.
 */
private const val TAG = "MusicSource"

/** State indicating the source was created, but no initialization has yet occurred. */
const val STATE_CREATED = 1

/** State indicating initialization has been started, but not yet completed. */
const val STATE_INITIALIZING = 2

/** State indicating initialization has been completed and the source is ready for use. */
const val STATE_READY = 3

/** Shares its value with [STATE_READY]. */
const val STATE_REFRESHING = 3

/** State indicating initialization has failed. */
const val STATE_ERROR = 4
