/*
 * An event holding only its type and date, usable both as a base event and as a quality event.
 */
package com.valsafen.android.internal.qualityevents

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.track.mediatrack.quality.QualityEvent
import com.valsafen.android.internal.event.BaseEvent
import java.util.Date

class QualityUpdateEvent(type: EventType<QualityEvent<*>>, date: Date) :
    BaseEvent<QualityEvent<*>>(type, date), QualityEvent<QualityEvent<*>>
