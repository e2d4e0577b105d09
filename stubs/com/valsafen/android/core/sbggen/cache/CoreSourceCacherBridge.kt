// Stand-in for the native player core's source cacher (non-progressive sources: HLS, DASH): that
// engine is not here, so starting a task reports that the source cannot be cached.
package com.valsafen.android.core.sbggen.cache

import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.core.cache.SourceCacher
import com.valsafen.android.core.jsenv.http.HttpClientBridge
import com.valsafen.android.internal.timerange.TimeRange

internal class CoreSourceCacherBridge : SourceCacher {
    private var listener: SourceCacher.EventsListener? = null
    override val duration = 0.0
    override val bytes = 0L
    override val bytesCached = 0L
    override val cached = emptyList<TimeRange>()
    override val secondsCached = 0.0
    override val percentageCached = 0.0

    override fun init(id: String, source: SourceDescription, parameters: CachingParameters, httpClientBridge: HttpClientBridge) = Unit

    override fun setEventsListener(listener: SourceCacher.EventsListener) {
        this.listener = listener
    }

    override fun start() {
        listener?.onError(CachingTaskError(ErrorCode.CACHE_SOURCE_ERROR, "Only progressive sources can be cached here"))
    }

    override fun pause() = Unit
    override fun removeFiles() = Unit
    override fun removeAll() = Unit
    override fun renew(drmConfiguration: DRMConfiguration?) = Unit
}
