package com.valsafen.android.internal.cache

import android.content.Context

/** A growable in-memory byte store: put writes at the write position, readAt reads anywhere. */
internal class ByteBufferCache(@Suppress("UNUSED_PARAMETER") context: Context) {
    private var bytes = ByteArray(0)
    private var size = 0
    private var writePosition = 0

    @Synchronized
    fun put(chunk: ByteArray) {
        val end = writePosition + chunk.size
        if (end > bytes.size) bytes = bytes.copyOf(maxOf(end, bytes.size * 2))
        chunk.copyInto(bytes, writePosition)
        writePosition = end
        size = maxOf(size, end)
    }

    @Synchronized
    fun seek(position: Long) {
        writePosition = position.toInt()
    }

    /** Returns the number of bytes copied, or -1 when position is past the stored bytes. */
    @Synchronized
    fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        if (position >= this.size) return -1
        val count = minOf(size.toLong(), this.size - position).toInt()
        bytes.copyInto(buffer, offset, position.toInt(), position.toInt() + count)
        return count
    }

    @Synchronized
    fun size(): Long = size.toLong()

    @Synchronized
    fun clear() {
        bytes = ByteArray(0)
        size = 0
        writePosition = 0
    }
}
