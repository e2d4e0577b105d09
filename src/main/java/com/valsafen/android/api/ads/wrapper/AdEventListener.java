/*
 * Receiver of AdEventDispatcher's dispatches: break events arrive at onAdBreakEvent, single-ad
 * events at onAdEvent, each with the event type, ad data and IMA AdError.
 */
package com.valsafen.android.api.ads.wrapper;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.EventType;

import java.util.Map;

public interface AdEventListener {
    void onAdBreakEvent(EventType<?> type, AdBreak adBreak, Map<String, String> adData, AdError adError);

    void onAdEvent(EventType<?> type, Ad ad, Map<String, String> adData, AdError adError);
}
