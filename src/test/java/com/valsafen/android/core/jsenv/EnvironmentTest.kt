/*
 * Covers the environment helpers. AppContextHelper acts as a process-wide singleton that owns the
 * other helpers. NetworkHelper reads the active network's transport and takes Wi-Fi locks around
 * connect and disconnect. AbortController calls each listener once. Network state is faked through
 * the shadow ConnectivityManager.
 */
package com.valsafen.android.core.jsenv

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class EnvironmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)!!

    /**
     * Replaces the active network's capabilities with ones that carry only the given transport.
     */
    private fun transport(type: Int) = shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(type) })

    /**
     * Reads a private WifiLock field of the helper by name, so these tests depend on the field
     * names.
     */
    private fun NetworkHelper.lock(name: String) =
        NetworkHelper::class.java.getDeclaredField(name).also { it.isAccessible = true }.get(this) as WifiManager.WifiLock

    @Test
    fun appContextHelperOwnsTheEnvironmentAndNetworkHelperLocksWifiWhileConnected() {
        AppContextHelper.createInstance(app)
        val helper = AppContextHelper.getSingleTon()
        // A second createInstance keeps the first instance.
        AppContextHelper.createInstance(app)
        assertSame(helper, AppContextHelper.getSingleTon())
        // The context the helper holds is an application context.
        assertSame(helper.context, helper.context.applicationContext)
        listOf(helper.networkHelper, helper.platformHelper, helper.preferenceHelper, helper.persistentStorage,
            helper.sessionStorage, helper.drmSupportChecker).forEach { assertNotNull(it) }

        val network = NetworkHelper(app)
        transport(NetworkCapabilities.TRANSPORT_WIFI)
        assertTrue(network.isOnline)
        assertEquals("wifi", network.networkType)
        network.onConnect()
        // On Wi-Fi, onConnect takes both locks and onDisconnect releases both.
        assertTrue(network.lock("wifiLockLowLatency").isHeld)
        assertTrue(network.lock("wifiLockLowFullHighPerf").isHeld)
        network.onDisconnect()
        assertFalse(network.lock("wifiLockLowLatency").isHeld)
        assertFalse(network.lock("wifiLockLowFullHighPerf").isHeld)
    }

    @Test
    fun networkHelperTakesNoLockOffWifiAndReportsOffline() {
        val network = NetworkHelper(app)
        transport(NetworkCapabilities.TRANSPORT_ETHERNET)
        assertEquals("ethernet", network.networkType)
        // Off Wi-Fi, onConnect takes no lock.
        network.onConnect()
        assertFalse(network.lock("wifiLockLowFullHighPerf").isHeld)
        transport(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertEquals("cellular", network.networkType)
        // With no active network info, the helper reports offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertFalse(network.isOnline)
    }

    @Test
    fun abortCallsEachListenerOnce() {
        val controller = AbortController()
        var calls = 0
        // When the listener runs, isAborted is already true.
        controller.addAbortListener { assertTrue(controller.isAborted); calls++ }
        assertFalse(controller.isAborted)
        controller.abort()
        // A second abort calls no listener again, and a listener added after the abort is not
        // called.
        controller.abort()
        assertEquals(1, calls)
        controller.addAbortListener { calls++ }
        assertEquals(1, calls)
    }
}
