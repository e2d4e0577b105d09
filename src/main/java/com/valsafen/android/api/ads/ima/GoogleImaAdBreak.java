/*
 * An AdBreak that also exposes the IMA SDK's pod info for the break.
 */
package com.valsafen.android.api.ads.ima;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.valsafen.android.api.ads.AdBreak;

public interface GoogleImaAdBreak extends AdBreak {
    AdPodInfo getImaAdPodInfo();
}
