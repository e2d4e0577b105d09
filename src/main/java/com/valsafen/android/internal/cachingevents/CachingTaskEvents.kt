/*
 * Event objects for a caching task's progress, state change and error. Each class fixes its event
 * type in the constructor and carries one payload beside the date.
 */
package com.valsafen.android.internal.cachingevents

import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.cache.task.CachingTaskEvent
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes
import com.valsafen.android.internal.caching.CachingTaskProgress
import java.util.Date

/**
 * Holds the type and date that getType and getDate return; each subclass passes its fixed type.
 */
abstract class BaseCachingTaskEvent(private val type: EventType<CachingTaskEvent<*>>, private val date: Date) :
    CachingTaskEvent<CachingTaskEvent<*>> {
    override fun getType(): EventType<CachingTaskEvent<*>> = type
    override fun getDate(): Date = date
}

class CachingTaskProgressEvent(date: Date, val progress: CachingTaskProgress) :
    BaseCachingTaskEvent(CachingTaskEventTypes.PROGRESS, date)

class CachingTaskStatusEvent(date: Date, val status: CachingTaskStatus) :
    BaseCachingTaskEvent(CachingTaskEventTypes.STATE_CHANGE, date)

class CachingTaskErrorEvent(date: Date, val error: CachingTaskError) :
    BaseCachingTaskEvent(CachingTaskEventTypes.ERROR, date)
