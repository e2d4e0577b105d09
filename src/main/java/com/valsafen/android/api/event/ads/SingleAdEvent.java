/*
 * Ad event about one ad, exposing that Ad.
 */
package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;

public interface SingleAdEvent extends AdEvent<SingleAdEvent> {
    Ad getAd();
}
