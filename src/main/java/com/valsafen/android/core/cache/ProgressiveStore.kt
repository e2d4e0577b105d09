package com.valsafen.android.core.cache

import com.valsafen.android.core.player.Callback
import java.io.File
import java.util.Properties

/** Local copies of progressive sources: source URL to file path, kept in a properties file. */
class ProgressiveStore(private val file: File) {
    private val paths = Properties().apply { if (file.exists()) file.inputStream().use { load(it) } }

    /** Gives the path of the local copy of key, or null when there is none. */
    @Synchronized
    fun getPathWithKey(key: String, callback: Callback<String>) {
        callback.onSuccess(paths.getProperty(key)?.takeIf { File(it).isFile })
    }

    @Synchronized
    fun put(key: String, path: String) {
        paths.setProperty(key, path)
        save()
    }

    @Synchronized
    fun remove(key: String) {
        paths.remove(key)
        save()
    }

    private fun save() {
        file.parentFile?.mkdirs()
        file.outputStream().use { paths.store(it, null) }
    }
}
