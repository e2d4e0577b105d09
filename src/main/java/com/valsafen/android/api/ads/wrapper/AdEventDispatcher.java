/*
 * Contract for registering AdEventListeners per event type and dispatching ad-break or single-ad
 * events to them. Each dispatch passes the event type, the break or ad, a string map of ad data
 * and an IMA AdError; T just bounds eventType to an AdEvent subtype.
 */
package com.valsafen.android.api.ads.wrapper;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEvent;

import java.util.Map;

public interface AdEventDispatcher {
    <T extends AdEvent<?>> void addEventListener(EventType<T> eventType, AdEventListener eventListener);

    <T extends AdEvent<?>> void removeEventListener(EventType<T> eventType, AdEventListener eventListener);

    <T extends AdEvent<?>> void dispatchAdBreakEvent(EventType<T> type, AdBreak adBreak, Map<String, String> adData, AdError adError);

    <T extends AdEvent<?>> void dispatchAdEvent(EventType<T> type, Ad ad, Map<String, String> adData, AdError adError);
}
