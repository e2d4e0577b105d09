/*
 * Latency manager interface with no methods of its own.
 */
package com.valsafen.android.api.latency;

public interface LatencyManager {
}
