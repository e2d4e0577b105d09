/*
 * Return type of Metrics.getBufferedSegments; it declares no methods.
 */
package com.valsafen.android.api.metrics;

public interface BufferedSegments {
}
