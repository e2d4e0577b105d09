/*
 * Provides a throwaway HTTP server on the loopback address. The handler lambda sees each exchange
 * and returns the status and body to send, and close() stops the server at once.
 */
package com.ixtazo.twipe_sdk.old

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/** A local HTTP server for one test: answers every request with the handler's status and body. */
class LoopbackServer(handler: (HttpExchange) -> Pair<Int, String>) : AutoCloseable {
    /**
     * Port 0 lets the system pick a free port, and backlog 0 takes the default; the server starts
     * inside apply, so it is serving before url is read.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val (status, body) = handler(exchange)
            val bytes = body.toByteArray()
            // An empty body gives length 0, which this API treats as a chunked response; closing
            // the stream then ends it with no bytes.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url = "http://${server.address.hostString}:${server.address.port}"

    override fun close() = server.stop(0)
}
