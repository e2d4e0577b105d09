/*
 * Reads the battery charge level and current from BatteryManager properties and returns them as a
 * BatteryMetrics. If the BatteryManager service is unavailable, it falls back to the sticky
 * battery-changed broadcast, which gives only a level. getCollector creates one shared instance on
 * its first call and returns that instance afterwards.
 */
package com.valsafen.hesp.android.devicemetrics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUsageMetricsCollector {

    private static final String TAG = "HESP_BatteryInfo";

    private static BatteryUsageMetricsCollector collector = null;

    /**
     * Registering a null receiver returns the last sticky battery-changed intent without
     * subscribing to later updates. Both current fields are set to -1 because this path never
     * reads them.
     */
    private BatteryMetrics getBatteryStatusOldAPI(Context ctx) {
        Intent batteryStatus = ctx.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // -1 when the scale is unknown
        double batteryPct = -1;
        // Guards the division against a zero or unknown scale. For example, level 45 on scale 50
        // gives 90.0.
        if (scale > 0) {
            batteryPct = level * 100.0 / scale;
        }

        // The int cast truncates the percentage, so level 2 on scale 3 gives 66.66 and then 66. An
        // unknown scale keeps the -1 sentinel.
        return new BatteryMetrics(
                (int) batteryPct,
                -1,
                -1
        );
    }

    public BatteryMetrics getBatteryMetrics(Context ctx) {
        BatteryManager bm = (BatteryManager) ctx.getSystemService(Context.BATTERY_SERVICE);
        if (bm != null) {
            // CAPACITY is already a 0-100 percentage, so unlike the fallback path no scaling is
            // applied.
            int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            int batCurrentAverage = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
            int batCurrentNow = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);

            return new BatteryMetrics(
                    batLevel,
                    batCurrentNow,
                    batCurrentAverage
            );
        } else {
            return getBatteryStatusOldAPI(ctx);
        }
    }

    public static BatteryUsageMetricsCollector getCollector() {
        if (collector == null) {
            collector = new BatteryUsageMetricsCollector();
        }
        return collector;
    }
}
