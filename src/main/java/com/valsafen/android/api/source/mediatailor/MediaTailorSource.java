/*
 * A TypedSource that tags itself with the MEDIATAILOR integration and carries an optional map of
 * ad parameters. The Builder inherits the common source fields from TypedSource.Builder and adds
 * adParams. Its build passes every field to the private constructor, which forwards the common
 * ones to the superclass. equals and hashCode combine the superclass result with the integration
 * tag and the map.
 */
package com.valsafen.android.api.source.mediatailor;

import com.valsafen.android.api.latency.LatencyConfiguration;
import com.valsafen.android.api.source.SourceType;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.dash.DashPlaybackConfiguration;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.hls.HlsPlaybackConfiguration;
import com.valsafen.android.api.source.ssai.SsaiDescription;
import com.valsafen.android.internal.source.SourceIntegration;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * A typed source using the MediaTailor integration, with optional ad parameters.
 */
public class MediaTailorSource extends TypedSource {
    /**
     * Set to MEDIATAILOR in the constructor for every instance of this class, and part of equals
     * and hashCode.
     */
    private final SourceIntegration integration;
    private final Map<String, String> adParams;

    private MediaTailorSource(String src,
                              DRMConfiguration drm,
                              SourceType type,
                              Map<String, String> headers,
                              Double liveOffset,
                              SsaiDescription ssai,
                              Boolean hlsDateRange,
                              String timeServer,
                              Boolean lowLatency,
                              LatencyConfiguration latencyConfiguration,
                              HlsPlaybackConfiguration hls,
                              DashPlaybackConfiguration dash,
                              Map<String, String> adParams) {
        super(src, drm, type, headers, liveOffset, ssai, hlsDateRange, timeServer, lowLatency, latencyConfiguration, hls, dash);
        this.integration = SourceIntegration.MEDIATAILOR;
        // The map is kept by reference, so later changes to the caller's map show up here.
        this.adParams = adParams;
    }

    public Map<String, String> getAdParams() {
        // Returns a read-only view rather than a copy, so changes made through the original map
        // remain visible; a null map stays null.
        return adParams != null ? Collections.unmodifiableMap(adParams) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof means only objects of exactly this class
        // can be equal, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        MediaTailorSource that = (MediaTailorSource) o;
        // The two ad parameter maps are equal when both are null or when they hold the same
        // entries.
        return integration == that.integration &&
                Objects.equals(adParams, that.adParams);
    }

    @Override
    public int hashCode() {
        // super.hashCode is included because equals also requires super.equals, so equal objects
        // hash alike.
        return Objects.hash(super.hashCode(), integration, adParams);
    }

    //---------------------------------------------- Builder ----------------------------------------------------------------------

    public static class Builder extends TypedSource.Builder {

        private Map<String, String> adParams;

        public Builder(String src) {
            super(src);
        }

        @Override
        public MediaTailorSource build() {
            // Reads the common fields inherited from TypedSource.Builder together with adParams,
            // and returns the narrower MediaTailorSource type.
            return new MediaTailorSource(src, drm, type, headers, liveOffset, ssai, hlsDateRange, timeServer, lowLatency, latencyConfiguration, hls, dash, adParams);
        }

        public Builder adParams(Map<String, String> adParams) {
            this.adParams = adParams;
            return this;
        }
    }
}
