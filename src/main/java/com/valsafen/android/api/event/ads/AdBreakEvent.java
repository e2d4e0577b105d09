/*
 * Ad event about a whole break, exposing that AdBreak.
 */
package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.AdBreak;

public interface AdBreakEvent extends AdEvent<AdBreakEvent> {
    AdBreak getAdBreak();
}
