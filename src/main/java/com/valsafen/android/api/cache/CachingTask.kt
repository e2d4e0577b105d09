/*
 * Contract for one caching job: its source and parameters, status and nullable error, progress in
 * bytes, seconds, percentage and time ranges, and nullable notification ids. start, pause and
 * remove control it; license returns its license.
 */
package com.valsafen.android.api.cache

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.timerange.TimeRanges

/**
 * One offline-caching task: the source and parameters it caches, its progress and status.
 */
interface CachingTask {
    val id: String
    val source: SourceDescription
    val parameters: CachingParameters
    val status: CachingTaskStatus
    val error: CachingTaskError?
    val duration: Double
    val bytes: Long
    val bytesCached: Long
    val percentageCached: Double
    val secondsCached: Double
    val cached: TimeRanges
    val statusNotificationId: Int?
    val progressNotificationId: Int?

    fun start()

    fun pause()

    fun remove()

    fun license(): CachingTaskLicense
}
