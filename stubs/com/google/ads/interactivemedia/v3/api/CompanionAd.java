// Stand-in for the Google IMA SDK's CompanionAd: a companion banner of an ad.
package com.google.ads.interactivemedia.v3.api;

public interface CompanionAd {
    int getWidth();

    int getHeight();

    String getResourceValue();
}
