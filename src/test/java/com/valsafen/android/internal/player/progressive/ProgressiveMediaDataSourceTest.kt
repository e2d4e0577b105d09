/*
 * Checks ProgressiveMediaDataSource, which serves readAt calls by fetching missing byte ranges of
 * a remote file over HTTP and waiting for them. It reports buffering, readiness and errors through
 * its listener. MediaServer provides a loopback server that records each Range header and can send
 * a fixed status or slow chunks; the caching and player tests use it as well.
 */
package com.valsafen.android.internal.player.progressive

import android.net.Uri
import com.sun.net.httpserver.HttpServer
import com.valsafen.android.internal.network.NetworkClient
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Serves [media] on loopback; [status] 0 honours Range with 206, else it is sent for every request.
 * With [chunkDelayMs] the body goes out in 8 KB chunks that far apart.
 */
class MediaServer(val media: ByteArray, var status: Int = 0, var chunkDelayMs: Long = 0) {
    val ranges: MutableList<String?> = Collections.synchronizedList(mutableListOf())
    /**
     * Port 0 lets the system pick a free loopback port, which url reads back.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { ex ->
            val range = ex.requestHeaders.getFirst("Range")
            ranges.add(range)
            var from = 0
            var code = if (status == 0) 200 else status
            if (range != null && status == 0) {
                // Only the start of the range is used, so bytes=10-150000 gives from = 10 and a
                // body that runs to the end of media.
                from = range.removePrefix("bytes=").substringBefore('-').toInt()
                code = 206
                ex.responseHeaders.add("Content-Range", "bytes $from-${media.size - 1}/${media.size}")
            }
            if (code >= 300) {
                // A length of -1 tells HttpServer that the reply has no body.
                ex.sendResponseHeaders(code, -1)
            } else {
                ex.sendResponseHeaders(code, (media.size - from).toLong())
                ex.responseBody.use { out ->
                    for (at in from until media.size step 8192) {
                        out.write(media, at, minOf(8192, media.size - at))
                        out.flush()
                        // The sleep also follows the last chunk, so a slow reply ends one delay
                        // after its final bytes.
                        Thread.sleep(chunkDelayMs)
                    }
                }
            }
            ex.close()
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}/media.mp3"
    fun stop() = server.stop(0)
}

@RunWith(RobolectricTestRunner::class)
class ProgressiveMediaDataSourceTest {
    private val media = ByteArray(200_000) { (it * 31 % 251).toByte() }
    private val server = MediaServer(media)
    private val events: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val source = ProgressiveMediaDataSource(RuntimeEnvironment.getApplication(), NetworkClient(),
        Uri.parse(server.url), mapOf("X-Token" to "t"), object : ProgressiveMediaDataSource.OnReadyListener {
            override fun onHasEnoughData() { events.add("ready") }
            override fun onBufferingStart() { events.add("bufferingStart") }
            override fun onBufferingEnd() { events.add("bufferingEnd") }
            override fun onError(exception: Exception) { events.add("error") }
        })

    @After
    fun tearDown() {
        source.close()
        server.stop()
    }

    private fun read(position: Long, size: Int): ByteArray {
        val buffer = ByteArray(size)
        // Fails unless one readAt call fills the whole request.
        assertEquals(size, source.readAt(position, buffer, 0, size))
        return buffer
    }

    @Test
    fun readAtFetchesTheMissingRangeAndWaitsForIt() {
        assertArrayEquals(media.copyOfRange(150_000, 151_000), read(150_000, 1000))
        // A read at 150,000 with nothing held fetches from there to the end, and the size 200,000
        // is learned from that reply.
        assertEquals(listOf("bytes=150000-"), server.ranges)
        assertEquals(200_000L, source.size)
        Thread.sleep(300)
        // Listener calls are checked after a sleep and as a set, so their order is not fixed here.
        assertEquals(setOf("bufferingStart", "ready", "bufferingEnd"), events.toSet())
        assertEquals(-1, source.readAt(200_000, ByteArray(10), 0, 10))
    }

    @Test
    fun partialAndFullRepliesAreStoredAtTheirOffsets() {
        read(150_000, 1000)
        // Status 200 makes the server ignore Range and send the whole file from 0, so the source
        // must place a full reply at offset 0 for the read at 10 to match.
        server.status = 200
        assertArrayEquals(media.copyOfRange(10, 1010), read(10, 1000))
        // The second request ends at 150,000, where the bytes already held begin.
        assertEquals(listOf("bytes=150000-", "bytes=10-150000"), server.ranges)
    }

    @Test
    fun aNon2xxReplyIsAnError() {
        server.status = 404
        // A 404 reply and a refused connection both make readAt return -1 and raise error between
        // the buffering events.
        assertEquals(-1, source.readAt(0, ByteArray(10), 0, 10))
        assertEquals(setOf("bufferingStart", "error", "bufferingEnd"), events.toSet())
    }

    @Test
    fun aFailedConnectionIsAnError() {
        server.stop()
        assertEquals(-1, source.readAt(0, ByteArray(10), 0, 10))
        assertEquals(setOf("bufferingStart", "error", "bufferingEnd"), events.toSet())
    }
}
