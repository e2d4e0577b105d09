/*
 * Holds a caching task's mutable progress values. They start at zero, with an empty cached range
 * list and IDLE status, until something updates them.
 */
package com.valsafen.android.internal.caching

import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.timerange.TimeRangesConverter

class CachingTaskProgress {
    var duration: Double = 0.0
    var bytes: Long = 0
    var bytesCached: Long = 0
    var cached: TimeRanges = TimeRangesConverter(emptyList())
    var secondsCached: Double = 0.0
    var percentageCached: Double = 0.0
    var status: CachingTaskStatus = CachingTaskStatus.IDLE
}
