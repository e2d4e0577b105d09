/*
 * Holds a single primitive flag for delaying the preload of HLS subtitle segments. It is set
 * through the Builder and compared by value in equals and hashCode. Because the flag is primitive,
 * leaving it unset gives false rather than null.
 */
package com.valsafen.android.api.source.hls;

import java.util.Objects;

public class HlsPlaybackConfiguration {
    private final boolean delaySubtitlePreload;

    private HlsPlaybackConfiguration(boolean delaySubtitlePreload) {
        this.delaySubtitlePreload = delaySubtitlePreload;
    }

    public boolean isDelaySubtitlePreload() {
        return delaySubtitlePreload;
    }

    public static class Builder {

        private boolean delaySubtitlePreload = false;

        public HlsPlaybackConfiguration build() {
            return new HlsPlaybackConfiguration(delaySubtitlePreload);
        }

        /**
         * Delay preloading subtitle segments of HLS streams until right before they should be displayed.
         *
         * Defaults to {@code false}.
         */
        public Builder delaySubtitlePreload(boolean delaySubtitlePreload) {
            this.delaySubtitlePreload = delaySubtitlePreload;
            return this;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HlsPlaybackConfiguration)) return false;
        HlsPlaybackConfiguration that = (HlsPlaybackConfiguration) o;
        // Equality rests on this one flag, so any two instances with the same setting are equal.
        // This agrees with hashCode, which hashes the same flag.
        return this.delaySubtitlePreload == that.delaySubtitlePreload;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the flag into a one-element array, so equal flags always give equal
        // hashes.
        return Objects.hash(delaySubtitlePreload);
    }
}
