/*
 * Keeps the server-side ad insertion integration of a source in a final field with one getter.
 */
package com.valsafen.android.api.source.ssai;

public class SsaiDescription {
    private final SsaiIntegration integration;

    public SsaiDescription(SsaiIntegration integration) {
        this.integration = integration;
    }

    public SsaiIntegration getIntegration() {
        return integration;
    }
}
