/*
 * Wraps the ad integration chosen for a source in a final field exposed through a single getter.
 */
package com.valsafen.android.api.source.addescription;

import com.valsafen.android.api.source.AdIntegration;

public class AdDescription {
    private final AdIntegration integration;

    public AdDescription(AdIntegration integration) {
        this.integration = integration;
    }

    public AdIntegration getIntegration() {
        return integration;
    }
}
