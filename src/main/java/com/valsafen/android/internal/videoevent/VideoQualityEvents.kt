/*
 * Two video quality events: one carries the active quality, which may be null, the other the list
 * of target qualities.
 */
package com.valsafen.android.internal.videoevent

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.internal.event.BaseEvent
import com.valsafen.android.internal.quality.InternalQualityList
import java.util.Date

class VideoActiveQualityChangedEvent(type: EventType<Event<*>>, date: Date, val quality: VideoQuality?) :
    BaseEvent<Event<*>>(type, date)

/**
 * The list is held by reference, so later changes to it show through the event.
 */
class VideoTargetQualityChangedEvent(type: EventType<Event<*>>, date: Date, val qualities: InternalQualityList<VideoQuality>) :
    BaseEvent<Event<*>>(type, date)
