/*
 * Defines two audio quality events on the shared base event. One carries the newly active quality,
 * possibly null, the other the list of target qualities. Each creator passes in the event type.
 */
package com.valsafen.android.internal.audioevent

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.internal.event.BaseEvent
import com.valsafen.android.internal.quality.InternalQualityList
import java.util.Date

class ActiveQualityChangedEvent(type: EventType<Event<*>>, date: Date, val quality: AudioQuality?) :
    BaseEvent<Event<*>>(type, date)

class TargetQualityChangedEvent(type: EventType<Event<*>>, date: Date, val qualities: InternalQualityList<AudioQuality>) :
    BaseEvent<Event<*>>(type, date)
