package com.valsafen.android.internal.timerange;

public class TimeRange {
    private final double start;
    private final double end;

    public TimeRange(double start, double end) {
        this.start = start;
        this.end = end;
    }

    /** The inclusion flags of the ends are not kept: ranges are compared by their values only. */
    public TimeRange(double start, double end, boolean startIncluded, boolean endIncluded) {
        this(start, end);
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }
}
