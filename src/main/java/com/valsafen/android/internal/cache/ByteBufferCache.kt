package com.valsafen.android.internal.cache

import android.content.Context
import java.io.File
import java.io.RandomAccessFile

/**
 * A random-access byte store in a file of the app's cache dir: put writes at the write position,
 * readAt reads anywhere. clear deletes the file; the store then holds nothing.
 */
internal class ByteBufferCache(context: Context) {
    private val file = File.createTempFile("progressive", ".cache", context.cacheDir)
    private var store: RandomAccessFile? = RandomAccessFile(file, "rw")
    private var writePosition = 0L

    @Synchronized
    fun put(chunk: ByteArray) {
        val store = store ?: return
        store.seek(writePosition)
        store.write(chunk)
        writePosition += chunk.size
    }

    @Synchronized
    fun seek(position: Long) {
        writePosition = position
    }

    /** Returns the number of bytes copied, or -1 when position is past the stored bytes. */
    @Synchronized
    fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        val store = store ?: return -1
        if (position >= store.length()) return -1
        store.seek(position)
        return store.read(buffer, offset, size)
    }

    @Synchronized
    fun size(): Long = store?.length() ?: 0

    @Synchronized
    fun clear() {
        store?.close()
        store = null
        file.delete()
    }
}
