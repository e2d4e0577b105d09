/*
 * Builds a MemoryMetrics from ActivityManager memory info, the memory class, Runtime heap figures
 * and Debug native heap figures, all read at call time. It returns null when the ActivityManager
 * service is unavailable, so callers must check the result. getCollector creates the shared
 * instance on first use, and because the collector field is public it can also be reassigned
 * directly.
 */
package com.valsafen.hesp.android.devicemetrics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

public class MemoryMetricsCollector {

    private static final String TAG = "HESP_MemoryInfo";

    public static MemoryMetricsCollector collector = null;

    public MemoryMetrics getMemoryMetrics(Context ctx) {
        ActivityManager actManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        Runtime runtime = Runtime.getRuntime();
        if (actManager != null && runtime != null) {

            // getMemoryInfo fills the passed object in place, so a fresh MemoryInfo is made for
            // each call and separate snapshots share no state.
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(memoryInfo);

            // The argument order must match the MemoryMetrics constructor exactly, with native
            // heap size before native free size.
            return new MemoryMetrics(
                    memoryInfo.availMem,
                    memoryInfo.lowMemory,
                    memoryInfo.threshold,
                    memoryInfo.totalMem,
                    actManager.getMemoryClass(),
                    runtime.freeMemory(),
                    runtime.maxMemory(),
                    runtime.totalMemory(),
                    Debug.getNativeHeapSize(),
                    Debug.getNativeHeapFreeSize()
            );
        }
        return null;
    }

    public static MemoryMetricsCollector getCollector() {
        if (collector == null) {
            collector = new MemoryMetricsCollector();
        }
        return collector;
    }
}
