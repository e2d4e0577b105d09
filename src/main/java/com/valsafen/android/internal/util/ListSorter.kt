package com.valsafen.android.internal.util

object ListSorter {
    /** Sorts a copy and writes it back, since a copy-on-write list's iterator rejects `set`. */
    @JvmStatic
    fun <T> sortWithSafe(list: MutableList<T>, comparator: Comparator<in T>) {
        val sorted = list.sortedWith(comparator)
        list.clear()
        list.addAll(sorted)
    }
}
