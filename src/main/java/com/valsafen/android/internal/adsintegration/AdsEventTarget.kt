/*
 * Accepts any ad event for dispatch through its single method.
 */
package com.valsafen.android.internal.adsintegration

import com.valsafen.android.api.event.ads.AdEvent

interface AdsEventTarget {
    fun dispatchEvent(event: AdEvent<*>)
}
