/*
 * Serves media bytes to the platform media framework from a local buffer that HTTP downloads fill.
 * readAt checks the set of fetched byte ranges. On a miss it restarts the download at the read
 * position, reports buffering, polls every 200 ms until the range arrives or the fetch job stops,
 * and then reads from the buffer. fetchFrom cancels any running fetch, sends a GET whose Range
 * header begins at cached data, and streams the body into the buffer on an IO coroutine, recording
 * each chunk and learning the total size from Content-Range or Content-Length.
 */
package com.valsafen.android.internal.player.progressive

import android.content.Context
import android.media.MediaDataSource
import android.net.Uri
import com.valsafen.android.internal.util.ByteRangeSet
import com.valsafen.android.internal.logging.CacheTrace
import com.valsafen.android.internal.network.NetworkClient
import com.valsafen.android.internal.http.HttpRequest
import com.valsafen.android.internal.http.HttpResponse
import com.valsafen.android.internal.cache.ByteBufferCache
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class ProgressiveMediaDataSource(
    context: Context,
    private val network: NetworkClient,
    private val uri: Uri,
    private val headers: Map<String, String>?,
    private val readyListener: OnReadyListener,
) : MediaDataSource() {

    /**
     * Buffering start and end are called on the thread running readAt, while enough-data and error
     * calls come from the fetch coroutine.
     */
    interface OnReadyListener {
        fun onHasEnoughData()
        fun onBufferingStart()
        fun onBufferingEnd()
        fun onError(exception: Exception)
    }

    /**
     * Runs the fetch jobs; once close cancels it, jobs launched later are cancelled at once.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    private val data = ByteBufferCache(context)
    /**
     * The fetch coroutine writes this and readAt reads it on another thread; each insert assigns a
     * new set, so a volatile reference is enough to publish it.
     */
    @Volatile
    private var fetchedRanges = ByteRangeSet.empty()

    /**
     * Stays -1 until a response gives the total length; readAt then caps reads at it and reports
     * end of stream past it.
     */
    @Volatile
    private var contentSize: Long = CONTENT_LENGTH_UNKNOWN

    private var notifiedOnHasEnoughData = false

    private var currentFetchJob: Job? = null

    private var request: HttpRequest? = null

    /**
     * Makes each onBufferingStart get exactly one matching onBufferingEnd.
     */
    private var isBuffering: Boolean = false

    override fun close() {
        cancelFetch()
        ioScope.cancel()
        data.clear()
    }

    /**
     * Synchronized with getSize, and runBlocking holds the calling thread while it waits, so reads
     * are served one at a time.
     */
    @Synchronized
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        return runBlocking {
            if (contentSize != CONTENT_LENGTH_UNKNOWN && position >= contentSize) {
                return@runBlocking -1 // EOS
            }

            // With contentSize 1000, position 900 and size 500, end is 1000 and the range is
            // 900..999; with an unknown size the whole 900..1399 must be present.
            val end = if (contentSize == CONTENT_LENGTH_UNKNOWN) position + size else min(contentSize, position + size)
            val requestedRange = position until end
            if (fetchedRanges.containsRange(requestedRange)) {
                CacheTrace.logVerbose(TAG, "readAt: enough data from: $position, size: $size")
            } else {
                CacheTrace.logDebug(TAG, "readAt: not enough data from: $position, size: $size")
                // Restarts the download here and cancels the previous one, even if that one was
                // fetching elsewhere.
                fetchFrom(position)
                if (!isBuffering) {
                    isBuffering = true
                    this@ProgressiveMediaDataSource.readyListener.onBufferingStart()
                }
                CacheTrace.logDebug(TAG, "readAt: delaying until requested range is available..")
                // stop waiting once the fetch job is no longer running
                while (!fetchedRanges.containsRange(requestedRange)) {
                    delay(200)
                    // A finished, failed or cancelled job adds no more ranges, so the loop ends
                    // and the read goes ahead against the buffer anyway.
                    if (currentFetchJob?.isActive != true) {
                        break
                    }
                }
                if (isBuffering) {
                    isBuffering = false
                    this@ProgressiveMediaDataSource.readyListener.onBufferingEnd()
                }
            }

            data.readAt(position, buffer, offset, size)
        }
    }

    @Throws(IOException::class)
    fun fetchFrom(offset: Long) {
        var position = offset
        CacheTrace.logDebug(TAG, "fetchFrom: $position")
        cancelFetch()

        // Prepare HTTP request
        val url = URL(uri.toString())

        // Copies the caller's headers, so adding Range leaves their map untouched.
        val requestHeaders: MutableMap<String, String> = headers?.toMutableMap() ?: mutableMapOf()
        if (position > 0) {
            // If find returns 0..99 and nextRange returns 500..599, offset 50 becomes
            // bytes=99-500; with no next range the header is open-ended, as bytes=50-. Offset 0
            // sends no Range and asks for the whole body.
            val fetchedRangeEnclosingOffset = fetchedRanges.find(position)
            val fetchedDataStart = fetchedRangeEnclosingOffset?.last ?: position
            position = fetchedDataStart
            val nextFetchedRange = fetchedRanges.nextRange(fetchedDataStart)
            val byteRangeEnd = nextFetchedRange?.first?.toString() ?: ""
            requestHeaders["Range"] = "bytes=$fetchedDataStart-$byteRangeEnd"
        }
        val newRequest = network.createInterceptableRequest(
            method = "GET",
            url = url,
            headers = requestHeaders,
        )
        // Kept so cancelFetch can close it from a later call.
        request = newRequest

        // Parse result
        currentFetchJob = ioScope.launch {
            // A failed connection or a timeout is reported like an error reply.
            val response: HttpResponse = try {
                newRequest.open()
            } catch (e: IOException) {
                readyListener.onError(e)
                return@launch
            }
            // check for 206 (Partial Content) response status code
            if (response.status == HttpURLConnection.HTTP_PARTIAL) {
                val contentRange = response.headers["Content-Range"]
                if (contentRange != null) {
                    // contentRange is of format: bytes 0-xxx/yyy
                    val separatorIndex = contentRange.lastIndexOf('/')
                    if (separatorIndex >= 0) {
                        val fullLength = contentRange.substring(separatorIndex + 1).toLongOrNull()
                        if (fullLength != null) {
                            contentSize = fullLength
                        }
                        CacheTrace.logDebug(TAG, "fetchFrom - contentSize: $contentSize")
                    }
                }
            } else if (response.status in 200..299) {
                // check for status code 200..299 range, the body starts at the beginning of the content
                if (position > 0) {
                    // A server that ignores Range sends the whole content, so writing restarts at
                    // zero and Content-Length is the total size.
                    position = 0
                }
                val contentLength = response.headers["Content-Length"]?.toLongOrNull()
                if (contentLength != null) {
                    contentSize = contentLength
                }
                CacheTrace.logDebug(TAG, "fetchFrom - contentLength: $contentLength")
            } else {
                // else assume an error
                newRequest.close()
                readyListener.onError(IOException("Error while loading $uri, status code: ${response.status}"))
                return@launch
            }

            // Buffer writes start here and advance in step with currentPos.
            data.seek(position)

            var currentPos = position
            // IOExceptions from the body stream go to the listener and end the collection, while
            // other exceptions propagate out of the job.
            response.getBodyAsFlow().catch { if (it is IOException) readyListener.onError(it) else throw it }.collect { bytes ->
                ensureActive() // throw CancellationException if Job was canceled
                data.put(bytes)
                val receivedRange = currentPos until currentPos + bytes.size
                // Recording each chunk lets the polling loop in readAt see its range.
                fetchedRanges = fetchedRanges.insert(receivedRange)
                currentPos += bytes.size
                CacheTrace.logVerbose(TAG, "fetchFrom received: ${receivedRange.first} -> ${receivedRange.last}")
                notifyHasEnoughData()
            }
            fetchedRanges.forEachIndexed { index, range ->
                CacheTrace.logDebug(TAG, "fetchFrom - fetchedRanges[$index]: ${range.first} -> ${range.last}")
            }
        }
    }

    @Synchronized
    override fun getSize(): Long {
        return contentSize
    }

    private fun notifyHasEnoughData() {
        if (notifiedOnHasEnoughData) {
            return
        }
        // Fires once the buffered size exceeds 1% of the total, so 1,000,000 bytes of content need
        // more than 10,000 buffered. With the size unknown the threshold is -0.01, which any
        // buffer size of zero or more passes.
        if (data.size() > (contentSize * 0.01)) {
            notifiedOnHasEnoughData = true
            readyListener.onHasEnoughData()
        }
    }

    private fun cancelFetch() {
        // Cancellation is cooperative; the collector notices it through ensureActive on its next
        // chunk.
        currentFetchJob?.cancel()
        currentFetchJob = null
        request?.close()
        request = null
    }

    private companion object {
        const val TAG = "THEO_MediaDataSource"
        /**
         * getSize also returns this value until the total length is known, which the media
         * framework reads as an unknown size.
         */
        const val CONTENT_LENGTH_UNKNOWN = -1L
    }
}
