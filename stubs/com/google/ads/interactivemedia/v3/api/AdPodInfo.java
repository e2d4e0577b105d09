// Stand-in for the Google IMA SDK's AdPodInfo: where an ad sits in its pod (ad break).
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
    int getPodIndex();

    double getTimeOffset();

    double getMaxDuration();

    int getTotalAds();

    int getAdPosition();
}
