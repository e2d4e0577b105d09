/*
 * Downloads one source URL into a single file on IO threads and reports progress and state to one
 * listener. init must run first, because it fixes the task id, the first source and the file path
 * that every other member reads. start launches download, which resumes from the file's length
 * with a Range header and appends only on a 206 reply. When the body is complete, download
 * measures the duration and records the URL-to-path entry in the progressive store. pause cancels
 * the job and closes the connection but keeps the file; removeFiles and removeAll also delete it.
 */
package com.valsafen.android.internal.caching

import android.media.MediaMetadataRetriever
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.core.cache.SourceCacher
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.core.jsenv.http.HttpClientBridge
import com.valsafen.android.internal.http.HttpRequest
import com.valsafen.android.internal.network.NetworkClient
import com.valsafen.android.internal.timerange.TimeRange
import java.io.File
import java.io.IOException
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Downloads a progressive source to one file, resuming with a Range request after a pause, and
 * registers the file in the progressive store once it is complete.
 */
internal class ProgressiveSourceCacher(private val network: NetworkClient) : SourceCacher {
    private val scope = CoroutineScope(Dispatchers.IO)
    private lateinit var id: String
    private lateinit var typedSource: TypedSource
    private lateinit var file: File
    private var listener: SourceCacher.EventsListener? = null
    private var job: Job? = null
    /**
     * Written by the download coroutine and closed by stop on the caller's thread, so stop can end
     * a connection that is blocked in a read.
     */
    @Volatile private var request: HttpRequest? = null

    override var duration: Double = 0.0
        private set
    override var bytes: Long = 0
        private set
    override val bytesCached: Long
        get() = file.length()

    /** The cached share of the bytes, from 0 to 1. */
    override val percentageCached: Double
        get() = if (bytes > 0) bytesCached.toDouble() / bytes else 0.0
    /**
     * duration is set only at the end of a finished download, so until then this stays 0 and
     * cached is empty; e.g. 120 s with 250 of 1000 bytes gives 30 s.
     */
    override val secondsCached: Double
        get() = duration * percentageCached
    override val cached: List<TimeRange>
        get() = if (secondsCached > 0) listOf(TimeRange(0.0, secondsCached)) else emptyList()

    private val progressives get() = AppContextHelper.getSingleTon().persistentStorage.progressives

    override fun init(id: String, source: SourceDescription, parameters: CachingParameters, httpClientBridge: HttpClientBridge) {
        this.id = id
        // Only the first source is cached; an empty list fails here.
        this.typedSource = source.sources[0]
        // One file per task id under the app's files directory; its length is the resume point.
        this.file = File(AppContextHelper.getSingleTon().context.filesDir, "progressive/$id")
    }

    override fun setEventsListener(listener: SourceCacher.EventsListener) {
        this.listener = listener
    }

    @Synchronized
    override fun start() {
        // A second start while the job is still active is ignored.
        if (job?.isActive == true) return
        listener?.onStateChange(CachingTaskStatus.LOADING)
        job = scope.launch {
            try {
                download()
            } catch (e: Exception) {
                // After pause or removal the job is cancelled, so the exception that ends it is
                // not reported as an error.
                if (isActive) listener?.onError(CachingTaskError(ErrorCode.CACHE_SOURCE_ERROR, e.toString()))
            }
        }
    }

    private suspend fun CoroutineScope.download() {
        file.parentFile?.mkdirs()
        val from = file.length()
        val headers = typedSource.headers.orEmpty().toMutableMap()
        // Resumes where the file ends: with 4096 bytes on disk this sends bytes=4096-.
        if (from > 0) headers["Range"] = "bytes=$from-"
        val newRequest = network.createInterceptableRequest(method = "GET", url = URL(typedSource.src), headers = headers)
        request = newRequest
        val response = newRequest.open()
        // Only a 206 reply appends; a 200 reply, even to a Range request, rewrites the file from
        // the start.
        val append = response.status == HttpURLConnection.HTTP_PARTIAL
        when {
            // Takes the total after the slash, e.g. bytes 4096-9999/10000 gives 10000; a missing
            // or non-numeric total keeps the previous value.
            append -> bytes = response.headers["Content-Range"]?.substringAfterLast('/')?.toLongOrNull() ?: bytes
            // Without Content-Length, bytes is -1 until the end, so percentageCached stays 0
            // meanwhile.
            response.status in 200..299 -> bytes = response.headers["Content-Length"]?.toLongOrNull() ?: -1
            else -> throw IOException("Error while caching ${typedSource.src}, status code: ${response.status}")
        }
        var lastProgress = 0L
        FileOutputStream(file, append).use { out ->
            response.getBodyAsFlow().collect { chunk ->
                ensureActive()
                out.write(chunk)
                // Progress is reported at most once per 500 ms; lastProgress starts at 0, so the
                // first chunk always reports.
                if (System.currentTimeMillis() - lastProgress > PROGRESS_INTERVAL_MS) {
                    lastProgress = System.currentTimeMillis()
                    listener?.onProgress()
                }
            }
        }
        // A cancel that arrives after the last chunk still keeps the file from being recorded as
        // done.
        ensureActive()
        request = null
        // With no length known, the finished file size becomes the total.
        if (bytes < 0) bytes = file.length()
        val retriever = MediaMetadataRetriever()
        // The duration comes in milliseconds, e.g. 125000 becomes 125.0 s; any failure, including
        // a missing value, gives 0.
        duration = runCatching {
            retriever.setDataSource(file.path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toDouble() / 1000.0
        }.getOrDefault(0.0)
        retriever.release()
        progressives.put(typedSource.src, file.path)
        listener?.onProgress()
        listener?.onStateChange(CachingTaskStatus.DONE)
    }

    @Synchronized
    override fun pause() {
        // The file stays, so the next start resumes from its length.
        stop()
        listener?.onProgress()
        listener?.onStateChange(CachingTaskStatus.IDLE)
    }

    private fun stop() {
        // Cancelling only marks the job; closing the request is what unblocks a read in progress.
        job?.cancel()
        job = null
        request?.close()
        request = null
    }

    private fun deleteFile() {
        stop()
        file.delete()
        progressives.remove(typedSource.src)
    }

    override fun removeFiles() {
        deleteFile()
        listener?.onStateChange(CachingTaskStatus.EVICTED)
    }

    /**
     * Like removeFiles, but also drops the task's persisted entry by id and sends no state change.
     */
    override fun removeAll() {
        deleteFile()
        AppContextHelper.getSingleTon().persistentStorage.cachingTasks.remove(id)
    }

    override fun renew(drmConfiguration: DRMConfiguration?) = Unit

    private companion object {
        const val PROGRESS_INTERVAL_MS = 500
    }
}
