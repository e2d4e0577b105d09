/*
 * Runs under Robolectric and checks the toString text of the device, battery and memory
 * collectors. The device text must carry the model from Build. The battery text must carry the
 * values set on the shadowed BatteryManager.
 */
package com.valsafen.hesp.android.devicemetrics

import android.os.BatteryManager
import android.os.Build
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceMetricsCollectorTest {
    @Test
    fun reportsDeviceBatteryAndMemory() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(DeviceMetricsCollector.getCollector().deviceMetrics.toString().contains("model='${Build.MODEL}'"))
        val battery = context.getSystemService(BatteryManager::class.java)
        // The values go in through the Robolectric shadow, so the battery text must open with
        // exactly level 80 and then currentNow -300.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -300)
        assertTrue(BatteryUsageMetricsCollector.getCollector().getBatteryMetrics(context).toString().startsWith("BatteryMetrics{level=80, currentNow=-300"))
        assertTrue(MemoryMetricsCollector.getCollector().getMemoryMetrics(context).toString().startsWith("MemoryMetrics{"))
    }
}
