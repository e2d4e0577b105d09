/*
 * Captures static device facts once, when the single instance is constructed: processor count, SDK
 * level, release string, model and manufacturer. Each call wraps them in a new DeviceMetrics. The
 * private constructor forces callers through getCollector, which creates the shared instance on
 * first use.
 */
package com.valsafen.hesp.android.devicemetrics;

import android.os.Build;

public class DeviceMetricsCollector {

    private DeviceMetricsCollector() {
        // private constructor
    }

    private static final String TAG = "HESP_DeviceInfo";
    private static DeviceMetricsCollector collector = null;

    // static information
    private final int cpuNumber = Runtime.getRuntime().availableProcessors();

    private final int androidVersion = Build.VERSION.SDK_INT;

    private final String androidRelease = Build.VERSION.RELEASE;

    private final String model = Build.MODEL;
    private final String manufacturer = Build.MANUFACTURER;

    /**
     * The fields are fixed at construction, so repeated calls return equal values in separate
     * objects.
     */
    public DeviceMetrics getDeviceMetrics() {
        return new DeviceMetrics(
                cpuNumber,
                androidVersion,
                androidRelease,
                model,
                manufacturer
        );

    }

    public static DeviceMetricsCollector getCollector() {
        if (collector == null) {
            collector = new DeviceMetricsCollector();
        }
        return collector;
    }
}
