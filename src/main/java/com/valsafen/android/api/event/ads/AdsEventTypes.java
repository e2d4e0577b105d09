/*
 * Constant holder of the ad event types. Each constant is a distinct anonymous EventType instance,
 * so types differ by identity, and its type argument fixes the event interface listeners receive.
 */
package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.event.EventType;

public final class AdsEventTypes {
    /**
     * Per-ad events; their listeners receive a SingleAdEvent whose getAd names the ad.
     */
    public static final EventType<SingleAdEvent> AD_LOADED = new EventType<>() {};
    public static final EventType<SingleAdEvent> ADD_AD = new EventType<>() {};
    public static final EventType<SingleAdEvent> AD_BEGIN = new EventType<>() {};
    public static final EventType<SingleAdEvent> AD_FIRST_QUARTILE = new EventType<>() {};
    public static final EventType<SingleAdEvent> AD_MIDPOINT = new EventType<>() {};
    public static final EventType<SingleAdEvent> AD_THIRD_QUARTILE = new EventType<>() {};
    public static final EventType<SingleAdEvent> AD_IMPRESSION = new EventType<>() {};
    public static final EventType<SingleAdEvent> AD_END = new EventType<>() {};
    public static final EventType<SingleAdEvent> AD_SKIP = new EventType<>() {};
    public static final EventType<SingleAdEvent> AD_ERROR = new EventType<>() {};
    /**
     * Break-level events; their listeners receive an AdBreakEvent carrying the break.
     */
    public static final EventType<AdBreakEvent> ADD_AD_BREAK = new EventType<>() {};
    public static final EventType<AdBreakEvent> REMOVE_AD_BREAK = new EventType<>() {};
    public static final EventType<AdBreakEvent> AD_BREAK_CHANGE = new EventType<>() {};
    public static final EventType<AdBreakEvent> AD_BREAK_BEGIN = new EventType<>() {};
    public static final EventType<AdBreakEvent> AD_BREAK_END = new EventType<>() {};

    /**
     * Private so the class cannot be instantiated.
     */
    private AdsEventTypes() {
    }
}
