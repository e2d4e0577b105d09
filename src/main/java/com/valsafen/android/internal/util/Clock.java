package com.valsafen.android.internal.util;

public final class Clock {
    /** Monotonic time in microseconds. */
    public static long now() {
        return System.nanoTime() / 1000L;
    }
}
