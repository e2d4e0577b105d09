/*
 * Read-only view of one ad and its break, companions and integration; getCustomData returns null
 * unless an implementation overrides it.
 */
package com.valsafen.android.api.ads;

import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

public interface Ad {
    String getId();

    String getType();

    AdBreak getAdBreak();

    List<CompanionAd> getCompanions();

    int getSkipOffset();

    AdIntegrationKind getIntegration();

    String getCustomIntegration();

    default Object getCustomData() {
        return null;
    }
}
