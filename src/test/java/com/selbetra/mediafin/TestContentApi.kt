/*
 * Builds the content API server that the app talks to in tests. It writes a catalog JSON file and
 * a silent WAV clip into the given folder, then starts a ContentApiServer over that file on the
 * port of the app's base_url. Tests change the served data by rewriting the file with write(),
 * usually with catalog() called with changed arguments, and add their own handlers with
 * addContext. Each test must call stop() so that the next test can start a server on the same
 * port.
 */
package com.selbetra.mediafin

import android.net.Uri
import com.selbetra.contentapi.ContentApiServer
import com.sun.net.httpserver.HttpServer
import java.io.File
import org.robolectric.RuntimeEnvironment

/** The content-API stand-in on base_url's port, over a data file and a silent WAV clip of the test's own. */
class TestContentApi(dir: File) {
    /**
     * The app's own base URL, so requests the app makes are answered by this server.
     */
    val base: String = RuntimeEnvironment.getApplication().getString(R.string.base_url)
    private val dataFile = File(dir, "content.json")
    private val server: HttpServer

    init {
        dataFile.writeText(catalog())
        // At 8000 Hz with 16-bit mono samples that is 16000 bytes per second, so this many zero
        // bytes gives CLIP_SECONDS seconds of silence (480000 bytes for 30).
        val pcm = ByteArray(16000 * CLIP_SECONDS)
        // The standard 44-byte little-endian WAV header: the RIFF size is the file length minus 8
        // (36 + data size), followed by a 16-byte PCM format block (one channel, 8000 Hz, 16000
        // bytes per second, 2-byte frames, 16 bits) and the data chunk size.
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm.size)
        File(dir, "clip.wav").writeBytes(header.array() + pcm)
        // The port comes from base_url, so the app needs no other setting to reach this server.
        server = ContentApiServer(dataFile).start(Uri.parse(base).port)
    }

    /**
     * Tests rewrite the data between requests and expect later requests to see the new content.
     */
    fun write(json: String) = dataFile.writeText(json)

    /**
     * HttpServer routes each request to the context with the longest matching path prefix, so a
     * handler added here takes over its path from the catalog server.
     */
    fun addContext(path: String, handler: com.sun.net.httpserver.HttpHandler) = server.createContext(path, handler)

    fun stop() = server.stop(0)

    /**
     * Each clip is a "id": {...} member of the clips object, playing the shared clip.wav with a
     * duration of CLIP_SECONDS and listed in one playlist with a directory link; extra must begin
     * with a comma because it is pasted before the closing brace.
     */
    private fun clip(id: String, playlist: String, extra: String = "") = """"$id": {"id": "$id",
        "title": "Title $id", "description": "About $id", "descriptionHtml": "<p>$id</p>",
        "audioUrl": "${base}media/clip.wav", "imageUrl": "${base}media/$id.png", "durationSeconds": $CLIP_SECONDS,
        "publishedUtc": "2026-12-01T06:00:00Z", "playlists": [{"id": "$playlist", "title": "List $playlist",
        "description": "d", "directoryLinks": {"spotify": "https://s/$playlist"}}]$extra}"""

    private fun playlist(id: String, clips: String, extra: String = "") =
        """{"id": "$id", "title": "List $id", "description": "About $id", "artworkUrl": "${base}media/$id.png", "clips": [$clips]$extra}"""

    /**
     * The default catalog has one client whose tokens last 3600 seconds, no subscriptions, recent
     * clips c1 and c3, and c1 as the morning clip. Its four playlists are p1, premium p2, p3 with
     * no art or clips, and audio-articles, which is hidden from overviews. A sponsor agency holds
     * playlist s1 with the sponsored c3; sponsor = false leaves that agency out.
     */
    fun catalog(recent: String = "\"c1\", \"c3\"", sponsor: Boolean = true, subscriptions: String = "") = """{
        "clients": {"mediafin-app": "mediafin-secret"}, "tokenSeconds": 3600, "subscription": {"subscriptions": [$subscriptions]},
        "agencies": {"mediafin": {"recent": [$recent], "morning": "c1", "playlists": [
            ${playlist("p1", "\"c1\", \"c2\"")},
            ${playlist("p2", "\"c2\"", ", \"customFieldData\": {\"premium\": \"true\"}")},
            {"id": "p3", "title": "No art", "description": "x", "clips": []},
            ${playlist("audio-articles", "\"c2\"", ", \"customFieldData\": {\"hideinoverviews\": \"true\"}")}]}
          ${if (sponsor) ""","mediafin-sponsor": {"playlists": [${playlist("s1", "\"c3\"")}]}""" else ""}},
        "clips": {${clip("c1", "p1", """, "chapters": [{"title": "Intro", "startSeconds": 0}],
                    "customFieldData": {"articleshareurl": "https://news/c1"}""")},
                  ${clip("c2", "p1")},
                  ${clip("c3", "s1", """, "customFieldData": {"sponsored-playlist": "true"}""")}}}"""

    companion object {
        /**
         * Serves as both the catalog duration and the length of the WAV data, so the two always
         * agree.
         */
        const val CLIP_SECONDS = 30
    }
}
