/*
 * Holds one media source as twelve final values: the URL plus optional DRM, type, headers, live
 * offset, SSAI, HLS date-range, time server, low-latency and per-format settings. The nested
 * Builder takes the URL up front and collects the rest through chained setters. It then passes
 * them all to the protected constructor in build. equals and hashCode cover every field, so two
 * sources built from equal values compare equal and land in the same hash bucket.
 */
package com.valsafen.android.api.source;

import com.valsafen.android.api.latency.LatencyConfiguration;
import com.valsafen.android.api.source.dash.DashPlaybackConfiguration;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.hls.HlsPlaybackConfiguration;
import com.valsafen.android.api.source.ssai.SsaiDescription;

import java.util.Map;
import java.util.Objects;

/**
 * One media source: its URL and how to play it.
 */
public class TypedSource {
    private final String src;
    private final DRMConfiguration drm;
    private final SourceType type;
    /**
     * Stored as passed, not copied, so later changes to the caller's map show through getHeaders
     * and change equals and hashCode.
     */
    private final Map<String, String> headers;
    /**
     * Boxed, so null stands for no value set, distinct from zero.
     */
    private final Double liveOffset;
    private final SsaiDescription ssai;
    /**
     * Boxed Boolean: null, true and false are three separate states for equals and hashCode.
     */
    private final Boolean hlsDateRange;
    private final String timeServer;
    private final Boolean lowLatency;
    private final LatencyConfiguration latencyConfiguration;
    private final HlsPlaybackConfiguration hls;
    private final DashPlaybackConfiguration dash;

    /**
     * Assigns each argument as given with no checks, so any argument, src included, may be null.
     */
    protected TypedSource(String src, DRMConfiguration drm, SourceType type, Map<String, String> headers, Double liveOffset,
                          SsaiDescription ssai, Boolean hlsDateRange, String timeServer, Boolean lowLatency,
                          LatencyConfiguration latencyConfiguration, HlsPlaybackConfiguration hls, DashPlaybackConfiguration dash) {
        this.src = src;
        this.drm = drm;
        this.type = type;
        this.headers = headers;
        this.liveOffset = liveOffset;
        this.ssai = ssai;
        this.hlsDateRange = hlsDateRange;
        this.timeServer = timeServer;
        this.lowLatency = lowLatency;
        this.latencyConfiguration = latencyConfiguration;
        this.hls = hls;
        this.dash = dash;
    }

    public String getSrc() { return src; }
    public DRMConfiguration getDrm() { return drm; }
    public SourceType getType() { return type; }
    public Map<String, String> getHeaders() { return headers; }
    public Double getLiveOffset() { return liveOffset; }
    public SsaiDescription getSsai() { return ssai; }
    public Boolean getHlsDateRange() { return hlsDateRange; }
    public String getTimeServer() { return timeServer; }
    public Boolean getLowLatency() { return lowLatency; }
    public LatencyConfiguration getLatencyConfiguration() { return latencyConfiguration; }
    public HlsPlaybackConfiguration getHls() { return hls; }
    public DashPlaybackConfiguration getDash() { return dash; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Demands the exact same runtime class, so a subclass instance never equals a plain
        // TypedSource even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        TypedSource that = (TypedSource) o;
        // type is an enum, so an identity check suffices; every other field goes through
        // Objects.equals, which treats two nulls as equal.
        return Objects.equals(src, that.src) && Objects.equals(drm, that.drm) && type == that.type
                && Objects.equals(headers, that.headers) && Objects.equals(liveOffset, that.liveOffset)
                && Objects.equals(ssai, that.ssai) && Objects.equals(hlsDateRange, that.hlsDateRange)
                && Objects.equals(timeServer, that.timeServer) && Objects.equals(lowLatency, that.lowLatency)
                && Objects.equals(latencyConfiguration, that.latencyConfiguration)
                && Objects.equals(hls, that.hls) && Objects.equals(dash, that.dash);
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so equal sources get equal hash
        // codes; a null field contributes zero.
        return Objects.hash(src, drm, type, headers, liveOffset, ssai, hlsDateRange, timeServer, lowLatency, latencyConfiguration, hls, dash);
    }

    /**
     * Mutable and reusable: build does not reset the fields, so a second build after more setter
     * calls carries every earlier value along.
     */
    public static class Builder {
        protected String src;
        protected DRMConfiguration drm;
        protected SourceType type;
        protected Map<String, String> headers;
        protected Double liveOffset;
        protected SsaiDescription ssai;
        protected Boolean hlsDateRange;
        protected String timeServer;
        protected Boolean lowLatency;
        protected LatencyConfiguration latencyConfiguration;
        protected HlsPlaybackConfiguration hls;
        protected DashPlaybackConfiguration dash;

        /**
         * The URL is the only value taken here; every other field stays null until its setter
         * runs.
         */
        public Builder(String src) {
            this.src = src;
        }

        /**
         * Each setter overwrites the previous value and returns this so calls can chain; passing
         * null clears the value.
         */
        public Builder drm(DRMConfiguration drm) { this.drm = drm; return this; }
        public Builder type(SourceType type) { this.type = type; return this; }
        public Builder headers(Map<String, String> headers) { this.headers = headers; return this; }
        public Builder liveOffset(Double liveOffset) { this.liveOffset = liveOffset; return this; }
        public Builder ssai(SsaiDescription ssai) { this.ssai = ssai; return this; }
        public Builder hlsDateRange(Boolean hlsDateRange) { this.hlsDateRange = hlsDateRange; return this; }
        public Builder timeServer(String timeServer) { this.timeServer = timeServer; return this; }
        public Builder lowLatency(Boolean lowLatency) { this.lowLatency = lowLatency; return this; }
        public Builder latencyConfiguration(LatencyConfiguration latencyConfiguration) { this.latencyConfiguration = latencyConfiguration; return this; }
        public Builder hls(HlsPlaybackConfiguration hls) { this.hls = hls; return this; }
        public Builder dash(DashPlaybackConfiguration dash) { this.dash = dash; return this; }

        /**
         * Makes a new instance on each call, in the constructor's parameter order, sharing the map
         * and configuration objects by reference.
         */
        public TypedSource build() {
            return new TypedSource(src, drm, type, headers, liveOffset, ssai, hlsDateRange, timeServer, lowLatency, latencyConfiguration, hls, dash);
        }
    }
}
