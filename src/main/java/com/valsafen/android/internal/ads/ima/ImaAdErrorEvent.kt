/*
 * An IMA ad event that also carries the AdError; type, date, ad and ad data go to ImaAdEvent.
 */
package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import java.util.Date

class ImaAdErrorEvent(type: GoogleImaAdEventType, date: Date, ad: ImaAd?, adData: Map<String, String>?, val error: AdError) :
    ImaAdEvent(type, date, ad, adData)
