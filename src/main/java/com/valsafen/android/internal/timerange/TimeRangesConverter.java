/*
 * Wraps a list of time ranges as TimeRanges; the constructor copies the list, so later changes to
 * the caller's list do not show.
 */
package com.valsafen.android.internal.timerange;

import com.valsafen.android.api.timerange.TimeRanges;

import java.util.ArrayList;
import java.util.List;

/** TimeRanges over a list of TimeRange. */
public class TimeRangesConverter implements TimeRanges {
    private final List<TimeRange> ranges;

    public TimeRangesConverter(List<TimeRange> ranges) {
        this.ranges = new ArrayList<>(ranges);
    }

    public static TimeRanges fromCoreTimeRanges(List<TimeRange> ranges) {
        return new TimeRangesConverter(ranges);
    }
}
