/*
 * An Ad with the IMA SDK's own fields: ad system, creative and wrapper ids, VAST bitrate,
 * universal ids, and the underlying IMA ad object.
 */
package com.valsafen.android.api.ads;

import java.util.List;

public interface GoogleImaAd extends Ad {
    String getAdSystem();

    String getCreativeId();

    String getTraffickingParameters();

    int getVastMediaBitrate();

    List<String> getWrapperAdIds();

    List<String> getWrapperAdSystems();

    List<String> getWrapperCreativeIds();

    List<UniversalAdId> getUniversalAdIds();

    com.google.ads.interactivemedia.v3.api.Ad getImaAd();
}
