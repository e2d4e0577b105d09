/*
 * An immutable pair of an ABR configuration and a manifest major version, created only through its
 * Builder. The builder starts with a null ABR configuration and version 1, and build captures
 * whatever values are set when it is called.
 */
package com.valsafen.android.core.api;

public final class LoadConfiguration {

    private final AbrConfiguration abr;
    private final int manifestMajorVersion;

    private LoadConfiguration(AbrConfiguration abr, int manifestMajorVersion) {
        this.manifestMajorVersion = manifestMajorVersion;
        this.abr = abr;
    }

    /**
     * Null if setAbr was never called on the builder.
     */
    public AbrConfiguration getAbr() {
        return abr;
    }

    public int getManifestMajorVersion() {
        return manifestMajorVersion;
    }

    public static final class Builder {

        private AbrConfiguration abr;
        /**
         * Stays 1 unless setManifestMajorVersion is called. No range check is made, so zero or
         * negative values pass through.
         */
        private int manifestMajorVersion = 1;

        public LoadConfiguration build() {
            return new LoadConfiguration(abr, manifestMajorVersion);
        }

        /**
         * @param abr
         *            type: AbrConfiguration
         */
        public Builder setAbr(AbrConfiguration abr) {
            this.abr = abr;
            return this;
        }

        /**
         * @param manifestMajorVersion
         *            type: Int
         *            default: 1
         */
        public Builder setManifestMajorVersion(int manifestMajorVersion) {
            this.manifestMajorVersion = manifestMajorVersion;
            return this;
        }
    }
}
