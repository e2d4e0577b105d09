/*
 * Read-only view of an ad break: its ads, timing limits and integration; getCustomData returns
 * null unless an implementation overrides it.
 */
package com.valsafen.android.api.ads;

import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

public interface AdBreak {
    List<? extends Ad> getAds();

    int getTimeOffset();

    int getMaxDuration();

    double getMaxRemainingDuration();

    AdIntegrationKind getIntegration();

    String getCustomIntegration();

    default Object getCustomData() {
        return null;
    }
}
