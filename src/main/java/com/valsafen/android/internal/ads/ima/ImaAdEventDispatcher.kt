/*
 * Turns native IMA ad events and errors into the player's own ad events and passes each to the
 * AdsEventTarget given at construction. Native types are converted through toTheoEventType. Every
 * event is stamped with the current time when it is built, and an error produces two events in a
 * row. All paths end in dispatchEvent, the one place where events leave this class.
 */
package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.internal.adevents.ErrorMessageEvent
import com.valsafen.android.internal.adsintegration.AdsEventTarget
import java.util.Date

internal class ImaAdEventDispatcher(private val ads: AdsEventTarget) {
    /**
     * adData is passed on as given, so a null map stays null in the event.
     */
    fun dispatchImaEvent(imaEventType: AdEvent.AdEventType,
                         ad: ImaAd?,
                         adData: Map<String, String>?) {
        dispatchTheoEvent(toTheoEventType(imaEventType), ad, adData)
    }

    fun dispatchTheoEvent(theoEventType: GoogleImaAdEventType,
                          ad: ImaAd?,
                          adData: Map<String, String>?) {
        // A fresh Date is taken for each event, so the timestamp marks dispatch rather than when
        // the native event occurred.
        dispatchEvent(ImaAdEvent(theoEventType, Date(), ad, adData))
    }

    fun dispatchAdError(adError: AdError,
                        ad: ImaAd?,
                        adData: Map<String, String>?) {
        // load errors are reported as ad break fetch errors
        var type = GoogleImaAdEventType.AD_ERROR
        // Only LOAD errors change the type; every other error type stays AD_ERROR.
        if (adError.errorType == AdError.AdErrorType.LOAD) {
            type  = GoogleImaAdEventType.AD_BREAK_FETCH_ERROR
        }
        // The typed error event goes out before the generic error message. Each has its own Date,
        // so listeners see them in that order, with timestamps that may differ slightly.
        dispatchEvent(ImaAdErrorEvent( type, Date(), ad, adData, adError))
        // also dispatch error.message
        dispatchEvent(ErrorMessageEvent(Date(), ad, adError.message))
    }

    /**
     * The target receives events in the order these calls are made.
     */
    fun dispatchEvent(event: com.valsafen.android.api.event.ads.AdEvent<*>) {
        ads.dispatchEvent(event)
    }

    companion object {
        fun toTheoEventType(type: AdEvent.AdEventType): GoogleImaAdEventType {
            // Each native constant has its own branch and there is no else, so the when is
            // exhaustive. A constant missing here stops compilation rather than falling through.
            return when(type) {
                AdEvent.AdEventType.ALL_ADS_COMPLETED -> GoogleImaAdEventType.ALL_ADS_COMPLETED;
                AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> GoogleImaAdEventType.AD_BREAK_FETCH_ERROR;
                AdEvent.AdEventType.CLICKED -> GoogleImaAdEventType.CLICKED;
                AdEvent.AdEventType.COMPLETED -> GoogleImaAdEventType.COMPLETED;
                AdEvent.AdEventType.CUEPOINTS_CHANGED -> GoogleImaAdEventType.CUEPOINTS_CHANGED;
                AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> GoogleImaAdEventType.CONTENT_PAUSE_REQUESTED;
                AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> GoogleImaAdEventType.CONTENT_RESUME_REQUESTED;
                AdEvent.AdEventType.FIRST_QUARTILE -> GoogleImaAdEventType.FIRST_QUARTILE;
                AdEvent.AdEventType.LOG -> GoogleImaAdEventType.LOG;
                AdEvent.AdEventType.AD_BREAK_READY -> GoogleImaAdEventType.AD_BREAK_READY;
                AdEvent.AdEventType.MIDPOINT -> GoogleImaAdEventType.MIDPOINT;
                AdEvent.AdEventType.PAUSED -> GoogleImaAdEventType.PAUSED;
                AdEvent.AdEventType.RESUMED -> GoogleImaAdEventType.RESUMED;
                AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED -> GoogleImaAdEventType.SKIPPABLE_STATE_CHANGED;
                AdEvent.AdEventType.SKIPPED -> GoogleImaAdEventType.SKIPPED;
                AdEvent.AdEventType.STARTED -> GoogleImaAdEventType.STARTED;
                AdEvent.AdEventType.TAPPED -> GoogleImaAdEventType.TAPPED;
                AdEvent.AdEventType.ICON_TAPPED -> GoogleImaAdEventType.ICON_TAPPED;
                AdEvent.AdEventType.ICON_FALLBACK_IMAGE_CLOSED -> GoogleImaAdEventType.ICON_FALLBACK_IMAGE_CLOSED;
                AdEvent.AdEventType.THIRD_QUARTILE -> GoogleImaAdEventType.THIRD_QUARTILE;
                AdEvent.AdEventType.LOADED -> GoogleImaAdEventType.LOADED;

                AdEvent.AdEventType.AD_PROGRESS -> GoogleImaAdEventType.AD_PROGRESS;
                AdEvent.AdEventType.AD_BUFFERING -> GoogleImaAdEventType.AD_BUFFERING;
                AdEvent.AdEventType.AD_BREAK_STARTED -> GoogleImaAdEventType.AD_BREAK_STARTED;
                AdEvent.AdEventType.AD_BREAK_ENDED -> GoogleImaAdEventType.AD_BREAK_ENDED;
                AdEvent.AdEventType.AD_PERIOD_STARTED -> GoogleImaAdEventType.AD_PERIOD_STARTED;
                AdEvent.AdEventType.AD_PERIOD_ENDED -> GoogleImaAdEventType.AD_PERIOD_ENDED;
            }
        }
    }
}
