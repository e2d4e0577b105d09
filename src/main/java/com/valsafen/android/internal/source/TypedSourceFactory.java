/*
 * Builds a typed source for a new address that carries over the given one's DRM, type, headers,
 * live offset, SSAI, date range, time server, low-latency, latency, HLS and DASH settings.
 */
package com.valsafen.android.internal.source;

import com.valsafen.android.api.source.TypedSource;

public final class TypedSourceFactory {
    private TypedSourceFactory() {
    }

    public static TypedSource createCopyWithOtherSource(TypedSource source, String src) {
        return new TypedSource.Builder(src).drm(source.getDrm()).type(source.getType()).headers(source.getHeaders())
                .liveOffset(source.getLiveOffset()).ssai(source.getSsai()).hlsDateRange(source.getHlsDateRange())
                .timeServer(source.getTimeServer()).lowLatency(source.getLowLatency())
                .latencyConfiguration(source.getLatencyConfiguration()).hls(source.getHls()).dash(source.getDash())
                .build();
    }
}
