/*
 * Declares an empty interface returned for seekable, buffered and played ranges.
 */
package com.valsafen.android.api.timerange;

public interface TimeRanges {
}
