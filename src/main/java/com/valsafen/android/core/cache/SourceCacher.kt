/*
 * Sets out what a caching task reads from and calls on its source downloader. The downloader
 * exposes read-only totals: duration, byte counts, cached time ranges, seconds and percentage
 * cached. It takes lifecycle calls to set up, start, pause, remove files or everything, and renew
 * a license. It reports back through one listener set by setEventsListener: progress, status
 * changes, errors and offline-license steps.
 */
package com.valsafen.android.core.cache

import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.core.jsenv.http.HttpClientBridge
import com.valsafen.android.internal.timerange.TimeRange
import java.util.UUID

/** Downloads one source for a caching task and reports to its [EventsListener]. */
internal interface SourceCacher {
    val duration: Double
    val bytes: Long
    val bytesCached: Long
    val cached: List<TimeRange>
    val secondsCached: Double
    val percentageCached: Double

    fun init(id: String, source: SourceDescription, parameters: CachingParameters, httpClientBridge: HttpClientBridge)
    fun setEventsListener(listener: EventsListener)
    fun start()
    fun pause()
    fun removeFiles()
    fun removeAll()
    /**
     * The DRM configuration is nullable, so renewal may be requested without one.
     */
    fun renew(drmConfiguration: DRMConfiguration?)

    interface EventsListener {
        fun onProgress()
        fun onStateChange(status: CachingTaskStatus)
        fun onError(error: CachingTaskError)
        fun onStartOfflineLicenseCreation()
        fun onFinishOfflineLicenseCreation()
        // error is nullable here, and keepFiles travels with the key ids in the same callback.
        fun onOfflineLicenseEvent(keys: List<UUID>, error: CachingTaskError?, keepFiles: Boolean)
    }
}
