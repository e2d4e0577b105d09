/*
 * Keeps which byte spans are held: insert returns a new set with the span folded in, and lookups
 * scan the sorted list.
 */
package com.valsafen.android.internal.util

/** Immutable set of disjoint byte ranges, sorted by start; overlapping or adjacent ranges merge. */
internal class ByteRangeSet private constructor(private val ranges: List<LongRange>) : Iterable<LongRange> {
    override fun iterator(): Iterator<LongRange> = ranges.iterator()

    /**
     * One range must hold the whole span, which works because touching ranges were merged on
     * insert.
     */
    fun containsRange(range: LongRange): Boolean =
        range.isEmpty() || find(range.first)?.let { range.last <= it.last } == true

    /** The range holding position. */
    fun find(position: Long): LongRange? = ranges.firstOrNull { position in it }

    /** The first range starting after position. */
    fun nextRange(position: Long): LongRange? = ranges.firstOrNull { it.first > position }

    fun insert(range: LongRange): ByteRangeSet {
        if (range.isEmpty()) return this
        var first = range.first
        var last = range.last
        val result = ArrayList<LongRange>()
        for (r in ranges) {
            // Ranges that neither overlap nor touch are kept; e.g. {0..9, 20..29} plus 10..19
            // merges all three into 0..29.
            if (r.last + 1 < first || r.first > last + 1) {
                result.add(r)
            } else {
                first = minOf(first, r.first)
                last = maxOf(last, r.last)
            }
        }
        result.add(first..last)
        result.sortBy { it.first }
        return ByteRangeSet(result)
    }

    companion object {
        fun empty(): ByteRangeSet = ByteRangeSet(emptyList())
    }
}
