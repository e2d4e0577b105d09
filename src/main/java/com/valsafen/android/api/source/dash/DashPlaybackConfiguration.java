/*
 * Carries one nullable Boolean that says whether the DASH availability window is ignored. It is
 * set through the Builder and compared by value. Because the flag is boxed, it stays null when the
 * builder setter is never called, so callers must tell null apart from false.
 */
package com.valsafen.android.api.source.dash;

import java.util.Objects;

public class DashPlaybackConfiguration {
    private final Boolean ignoreAvailabilityWindow;

    private DashPlaybackConfiguration(Boolean ignoreAvailabilityWindow) {
        this.ignoreAvailabilityWindow = ignoreAvailabilityWindow;
    }

    /**
     * @return {@code true} if the DASH availability window should be ignored.
     */
    public Boolean ignoreAvailabilityWindow() {
        // May return null, and unboxing that result straight into a boolean throws
        // NullPointerException.
        return ignoreAvailabilityWindow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also makes a null argument return false.
        if (!(o instanceof DashPlaybackConfiguration)) return false;
        DashPlaybackConfiguration that = (DashPlaybackConfiguration) o;
        // Objects.equals treats two nulls as equal, so two configurations built without setting
        // the flag compare equal.
        return Objects.equals(ignoreAvailabilityWindow, that.ignoreAvailabilityWindow);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ignoreAvailabilityWindow);
    }

    //---------------------------------------------- Builder ----------------------------------------------------------------------

    public static class Builder {

        private Boolean ignoreAvailabilityWindow;

        public DashPlaybackConfiguration build() {
            return new DashPlaybackConfiguration(ignoreAvailabilityWindow);
        }

        /**
         * Whether the DASH availability window should be ignored.
         */
        public Builder ignoreAvailabilityWindow(Boolean ignoreAvailabilityWindow) {
            this.ignoreAvailabilityWindow = ignoreAvailabilityWindow;
            return this;
        }
    }

}
