/*
 * Persists caching-task entries by id in one JSON file. The file is loaded once at construction
 * and rewritten in full after each add or remove. Synchronized methods keep writers from
 * interleaving.
 */
package com.valsafen.android.core.cache.model.collection

import com.valsafen.android.core.cache.model.CachingTaskEntry
import java.io.File
import org.json.JSONObject

/** The caching tasks' entries by id, kept in one JSON file. */
class CachingTaskCollection(private val file: File) {
    /**
     * A file that exists but is not valid JSON makes the constructor throw.
     */
    private val entries = if (file.exists()) JSONObject(file.readText()) else JSONObject()

    @Synchronized
    fun add(entry: CachingTaskEntry) {
        val progress = entry.progress
        // put replaces any entry under the same id, so adding again updates it.
        entries.put(entry.id, JSONObject()
            .put("key", entry.key)
            .put("src", entry.source.sources[0].src)
            .put("expirationDate", entry.parameters.expirationDate.time)
            .put("status", progress.status.name)
            .put("bytes", progress.bytes)
            .put("bytesCached", progress.bytesCached)
            .put("duration", progress.duration)
            .put("percentageCached", progress.percentageCached))
        save()
    }

    @Synchronized
    fun remove(id: String) {
        entries.remove(id)
        save()
    }

    private fun save() {
        file.parentFile?.mkdirs()
        file.writeText(entries.toString())
    }
}
