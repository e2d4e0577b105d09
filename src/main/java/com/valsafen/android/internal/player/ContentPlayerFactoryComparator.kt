/*
 * Orders factories from highest to lowest priority: comparing b to a puts priority 10 before 5.
 */
package com.valsafen.android.internal.player

internal class ContentPlayerFactoryComparator : Comparator<ContentPlayerFactory> {
    override fun compare(a: ContentPlayerFactory, b: ContentPlayerFactory) = b.priority.compareTo(a.priority)
}
