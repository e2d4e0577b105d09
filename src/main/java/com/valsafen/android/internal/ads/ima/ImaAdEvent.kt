/*
 * Holds one ad event as fixed values: its type, the moment it was stamped, the wrapped ad when
 * there is one, and optional string data. The class is open, so it can be extended.
 */
package com.valsafen.android.internal.ads.ima

import com.valsafen.android.api.ads.ima.GoogleImaAdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import java.util.Date

open class ImaAdEvent(
    private val type: GoogleImaAdEventType,
    private val date: Date,
    private val ad: ImaAd?,
    private val adData: Map<String, String>?
) : GoogleImaAdEvent {
    override fun getType(): GoogleImaAdEventType {
        return type
    }

    override fun getDate(): Date {
        return date;
    }

    override fun getAd(): ImaAd? {
        return ad
    }

    override fun getAdData(): Map<String, String>? {
        return adData
    }
}
