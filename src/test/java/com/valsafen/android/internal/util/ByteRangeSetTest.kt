/*
 * Checks that inserted byte ranges merge when they overlap or touch, keep the gaps between them,
 * and answer lookups by offset.
 */
package com.valsafen.android.internal.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ByteRangeSetTest {
    @Test
    fun insertMergesOverlappingAndAdjacentRangesAndKeepsGaps() {
        // 0..9 and 10..19 touch and become 0..19. 100..199 and 150..249 overlap and become
        // 100..249. Inserting 20..99 later closes the gap to give 0..249.
        val set = ByteRangeSet.empty().insert(100L..199L).insert(0L..9L).insert(10L..19L).insert(150L..249L)
        assertEquals(listOf(0L..19L, 100L..249L), set.toList())
        assertEquals(100L..249L, set.find(200))
        assertNull(set.find(50))
        assertEquals(100L..249L, set.nextRange(19))
        assertNull(set.nextRange(100))
        assertTrue(set.containsRange(5L..19L))
        assertFalse(set.containsRange(5L..20L))
        assertEquals(listOf(0L..249L), set.insert(20L..99L).toList())
    }
}
