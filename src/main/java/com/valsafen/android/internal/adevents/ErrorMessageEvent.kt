package com.valsafen.android.internal.adevents

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.event.ads.SingleAdEvent
import com.valsafen.android.internal.event.BaseEvent
import java.util.Date

/** The ad error as the generic AD_ERROR event, carrying the error's message. */
class ErrorMessageEvent(date: Date, private val ad: Ad?, val message: String?) :
    BaseEvent<SingleAdEvent>(AdsEventTypes.AD_ERROR, date), SingleAdEvent {
    override fun getAd(): Ad? = ad
}
