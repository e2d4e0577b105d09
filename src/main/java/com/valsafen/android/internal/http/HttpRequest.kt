/*
 * Opens a connection, reads the status and headers at once, and hands back the body as a flow that
 * reads chunks only while it is collected. close may run on another thread during that read: it
 * sets closed and disconnects, and the IOException this causes is dropped so collection ends
 * normally.
 */
package com.valsafen.android.internal.http

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.TreeMap
import kotlinx.coroutines.flow.flow

/** One HTTP exchange over the platform's connection; close() ends it and its body quietly. */
class HttpRequest(private val method: String, private val url: URL, private val headers: Map<String, String>) {
    @Volatile private var connection: HttpURLConnection? = null
    @Volatile private var closed = false

    fun open(): HttpResponse {
        val c = url.openConnection() as HttpURLConnection
        connection = c
        c.requestMethod = method
        headers.forEach { (name, value) -> c.setRequestProperty(name, value) }
        // Sends the request and blocks until the reply's status and headers arrive.
        val status = c.responseCode
        // Case-insensitive keys, so content-length and Content-Length find the same entry.
        val responseHeaders = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
        // A null name holds the status line and is skipped; repeated headers are joined with
        // commas.
        c.headerFields.forEach { (name, values) -> if (name != null) responseHeaders[name] = values.joinToString(",") }
        return HttpResponse(status, responseHeaders, flow {
            try {
                c.inputStream.use { input ->
                    val buffer = ByteArray(CHUNK_SIZE)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        // Each chunk is a copy because the buffer is reused; a 5000-byte read
                        // emits 5000 bytes, not 16384.
                        emit(buffer.copyOf(n))
                    }
                }
            } catch (e: IOException) {
                // An IOException after close ends the flow quietly; any other is rethrown.
                if (!closed) throw e
            }
        })
    }

    fun close() {
        closed = true
        connection?.disconnect()
    }

    private companion object {
        const val CHUNK_SIZE = 16 * 1024
    }
}
