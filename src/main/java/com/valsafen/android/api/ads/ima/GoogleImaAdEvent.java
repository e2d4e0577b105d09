/*
 * Ad event that narrows getType to GoogleImaAdEventType and carries the IMA ad and its string ad
 * data.
 */
package com.valsafen.android.api.ads.ima;

import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.event.ads.AdEvent;

import java.util.Map;

public interface GoogleImaAdEvent extends AdEvent<GoogleImaAdEvent> {
    @Override
    GoogleImaAdEventType getType();

    GoogleImaAd getAd();

    Map<String, String> getAdData();
}
