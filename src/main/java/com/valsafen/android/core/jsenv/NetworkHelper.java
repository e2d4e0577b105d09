/*
 * Reports connectivity and connection type through ConnectivityManager, and holds Wi-Fi locks
 * while the device is on Wi-Fi. The constructor fetches the system services, records whether the
 * device is in television UI mode and creates the locks. onConnect acquires the locks when
 * getNetworkType reports wifi, and onDisconnect releases them, with hasWifiLock pairing the two
 * calls. A failing lock call or system query sets that operation's errored flag and logs a
 * warning, and from then on the operation is skipped or returns a fixed fallback. onConnect and
 * onDisconnect are synchronized against each other; the queries are not.
 */
package com.valsafen.android.core.jsenv;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.valsafen.android.internal.logging.CacheTrace;

public class NetworkHelper {

    /**
     * Network type names returned as strings. getNetworkType here produces only ethernet,
     * bluetooth, wifi, cellular and unknown.
     */
    public static class ConnectionType {
        static final String ethernet = "ethernet";
        static final String wifi = "wifi";
        static final String bluetooth = "bluetooth";
        static final String cellular = "cellular";
        static final String wimax = "wimax";
        static final String none = "none";
        static final String other = "other";
        static final String mixed = "mixed";
        static final String unknown = "unknown";

        private ConnectionType() {
        }
    }

    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;
    private volatile boolean hasWifiLock = false;
    private WifiManager.WifiLock wifiLockLowLatency;
    private WifiManager.WifiLock wifiLockLowFullHighPerf;
    /**
     * Once set, none of these errored flags is ever cleared in this class, so a failed operation
     * stays disabled for the life of the object.
     */
    private boolean wifiLockLowLatencyErrored, wifiLockLowFullHighPerfErrored, getNetworkTypeErrored, isOnlineErrored;
    private final boolean isAndroidTV;

    NetworkHelper(Application application) {
        this.connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        // checkAndroidTV returns false when the UI mode lookup throws, so such a device is treated
        // as not a TV.
        this.isAndroidTV = checkAndroidTV(application);
        this.createWifiLock();
    }

    private boolean checkAndroidTV(Application application) {
        try {
            int type = ((UiModeManager) application.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType();
            return type == Configuration.UI_MODE_TYPE_TELEVISION;
        } catch (Exception e) {
            logLockOrInfoException(e);
            return false;
        }
    }

    public synchronized void onConnect() {
        // Only the Wi-Fi transport leads to locking; on ethernet, for example, nothing is acquired
        // and hasWifiLock stays false. A second onConnect while on Wi-Fi acquires nothing, because
        // hasWifiLock is already true.
        if (getNetworkType().equals(ConnectionType.wifi)) {
            if (!hasWifiLock) {
                // The flag is set before either acquire is tried, so a later onDisconnect still
                // enters its branch even if both acquires failed. Each lock whose errored flag is
                // set is skipped there.
                hasWifiLock = true;
                // The low-latency lock exists only from API 29 (Q), matching the version guard
                // used when the lock is created.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        !wifiLockLowLatencyErrored) {
                    try {
                        this.wifiLockLowLatency.acquire();
                    } catch (Exception e) {
                        wifiLockLowLatencyErrored = true;
                        logLockOrInfoException(e);
                    }
                }
                if (!wifiLockLowFullHighPerfErrored) {
                    try {
                        this.wifiLockLowFullHighPerf.acquire();
                    } catch (Exception e) {
                        wifiLockLowFullHighPerfErrored = true;
                        logLockOrInfoException(e);
                    }
                }
            }
        }
    }

    public synchronized void onDisconnect() {
        // Releases happen only after an onConnect has set the flag, so a disconnect with no
        // earlier connect releases nothing.
        if (hasWifiLock) {
            hasWifiLock = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    !wifiLockLowLatencyErrored) {
                try {
                    this.wifiLockLowLatency.release();
                } catch (Exception e) {
                    // A failed release marks the lock as errored, so later onConnect calls never
                    // acquire it again.
                    wifiLockLowLatencyErrored = true;
                    logLockOrInfoException(e);
                }
            }
            if (!wifiLockLowFullHighPerfErrored) {
                try {
                    this.wifiLockLowFullHighPerf.release();
                } catch (Exception e) {
                    wifiLockLowFullHighPerfErrored = true;
                    logLockOrInfoException(e);
                }
            }
        }
    }

    private void createWifiLock() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                !wifiLockLowLatencyErrored) {
            try {
                // Both locks share the same tag string.
                this.wifiLockLowLatency = wifiManager.createWifiLock(
                        WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "theo_wifi_lock");
            } catch (Exception e) {
                wifiLockLowLatencyErrored = true;
                logLockOrInfoException(e);
            }
        }
        if (!wifiLockLowFullHighPerfErrored) {
            try {
                this.wifiLockLowFullHighPerf = wifiManager.createWifiLock(
                        WifiManager.WIFI_MODE_FULL_HIGH_PERF, "theo_wifi_lock");
            } catch (Exception e) {
                logLockOrInfoException(e);
            }
        }
    }

    public boolean isOnline() {
        if (isOnlineErrored) {
            // After one failed query this always reports online without asking again, so callers
            // go ahead instead of treating the state as offline.
            return true;
        }
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network (null info) or a network that is not connected gives false.
            return (networkInfo != null && networkInfo.isConnected());
        } catch (Exception e) {
            isOnlineErrored = true;
            logLockOrInfoException(e);
            return true;
        }
    }

    private void logLockOrInfoException(Exception e) {
        CacheTrace.logWarning("THEO_Network", "NetworkHelper: " + e);
    }

    public String getNetworkType() {

        if (getNetworkTypeErrored) {
            // After one failed query this always returns unknown without asking the system again.
            return ConnectionType.unknown;
        }
        try {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities =
                    connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities == null) {
                // When no capabilities come back for the active network, the type is reported as
                // unknown.
                return ConnectionType.unknown;
            }
            // The order of these checks decides the answer when a network reports several
            // transports: ethernet first, then bluetooth, wifi and cellular. For example, a
            // network with both wifi and cellular transports reports wifi.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return ConnectionType.ethernet;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                return ConnectionType.bluetooth;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return ConnectionType.wifi;
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return ConnectionType.cellular;
            } else {
                return ConnectionType.unknown;
            }

        } catch (Exception e) {
            getNetworkTypeErrored = true;
            logLockOrInfoException(e);
            return ConnectionType.unknown;
        }
    }

    /**
     * True only on API 26 (O) outside television mode. For example, a phone on API 27 gets false,
     * and so does a TV on API 26.
     */
    public boolean couldSufferWifiPowerSaving() {
        return !this.isAndroidTV && Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
    }
}
