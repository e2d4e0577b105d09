/*
 * A CompanionAd that also exposes the IMA SDK's companion ad object.
 */
package com.valsafen.android.api.ads.ima;

import com.valsafen.android.api.ads.CompanionAd;

public interface GoogleImaCompanionAd extends CompanionAd {
    com.google.ads.interactivemedia.v3.api.CompanionAd getImaCompanionAd();
}
