// Stand-in for the Google IMA SDK's Ad: the ad data that the player's IMA and DAI code reads.
package com.google.ads.interactivemedia.v3.api;

import java.util.List;

public interface Ad {
    String getAdId();

    String getAdSystem();

    String getCreativeId();

    double getSkipTimeOffset();

    String getTraffickingParameters();

    boolean isLinear();

    int getVastMediaBitrate();

    String[] getAdWrapperIds();

    String[] getAdWrapperSystems();

    String[] getAdWrapperCreativeIds();

    List<CompanionAd> getCompanionAds();

    UniversalAdId[] getUniversalAdIds();

    AdPodInfo getAdPodInfo();
}
