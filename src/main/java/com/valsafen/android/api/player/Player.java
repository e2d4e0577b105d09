/*
 * Player contract exposing its ads API through getAds.
 */
package com.valsafen.android.api.player;

public interface Player {
    com.valsafen.android.api.ads.Ads getAds();
}
