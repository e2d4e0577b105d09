/*
 * Internal event objects for the player: each class fixes or receives an event type, stores the
 * date and adds its payload. BaseEvent supplies getType and getDate. Nine classes extend
 * TimedPlayerEvent to carry the playback time. Three implement the API's duration-change, ended
 * and time-update interfaces instead, so their type parameter is that interface rather than
 * PlayerEvent.
 */
package com.valsafen.android.internal.event

import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.player.PresentationMode
import com.valsafen.android.api.source.SourceDescription
import java.util.Date
import com.valsafen.android.api.event.player.DurationChangeEvent as ApiDurationChangeEvent
import com.valsafen.android.api.event.player.EndedEvent as ApiEndedEvent
import com.valsafen.android.api.event.player.TimeUpdateEvent as ApiTimeUpdateEvent

/** Type and date of every internal event. */
abstract class BaseEvent<E>(private val type: EventType<E>, private val date: Date) : Event<E> {
    override fun getType(): EventType<E> = type

    override fun getDate(): Date = date
}

/** A player event that carries the playback time at which it happened. */
abstract class TimedPlayerEvent(type: EventType<PlayerEvent<*>>, date: Date, val currentTime: Double) :
    BaseEvent<PlayerEvent<*>>(type, date), PlayerEvent<PlayerEvent<*>>

class PlayEvent(date: Date, currentTime: Double) : TimedPlayerEvent(PlayerEventTypes.PLAY, date, currentTime)

class PlayingEvent(date: Date, currentTime: Double) : TimedPlayerEvent(PlayerEventTypes.PLAYING, date, currentTime)

class PauseEvent(date: Date, currentTime: Double) : TimedPlayerEvent(PlayerEventTypes.PAUSE, date, currentTime)

class WaitingEvent(date: Date, currentTime: Double) : TimedPlayerEvent(PlayerEventTypes.WAITING, date, currentTime)

class SeekingEvent(date: Date, currentTime: Double) : TimedPlayerEvent(PlayerEventTypes.SEEKING, date, currentTime)

class SeekedEvent(date: Date, currentTime: Double) : TimedPlayerEvent(PlayerEventTypes.SEEKED, date, currentTime)

/**
 * The caller chooses the event type; none is fixed here.
 */
class ProgressEvent(type: EventType<PlayerEvent<*>>, date: Date, currentTime: Double) :
    TimedPlayerEvent(type, date, currentTime)

/**
 * Stores the new volume as given.
 */
class VolumeChangeEvent(date: Date, currentTime: Double, val volume: Double) :
    TimedPlayerEvent(PlayerEventTypes.VOLUMECHANGE, date, currentTime)

/**
 * Stores the new video width and height as given.
 */
class VideoSizeChangeEvent(date: Date, currentTime: Double, val width: Int, val height: Int) :
    TimedPlayerEvent(PlayerEventTypes.RESIZE, date, currentTime)

/**
 * The source may be null.
 */
class SourceChangeEvent(date: Date, val source: SourceDescription?) :
    BaseEvent<PlayerEvent<*>>(PlayerEventTypes.SOURCECHANGE, date), PlayerEvent<PlayerEvent<*>>

class ErrorEvent(date: Date, val error: ValsaFenException) :
    BaseEvent<PlayerEvent<*>>(PlayerEventTypes.ERROR, date), PlayerEvent<PlayerEvent<*>>

/** The presentation-mode change. */
class PresentationModeChangeEvent(type: EventType<PlayerEvent<*>>, date: Date, val presentationMode: PresentationMode?) :
    BaseEvent<PlayerEvent<*>>(type, date), PlayerEvent<PlayerEvent<*>>

/**
 * Typed on the API duration-change event, with the type passed in by the caller.
 */
class DurationChangeEvent(type: EventType<ApiDurationChangeEvent>, date: Date, val duration: Double) :
    BaseEvent<ApiDurationChangeEvent>(type, date), ApiDurationChangeEvent

/**
 * Keeps currentTime itself, since its type parameter is the API ended event, not PlayerEvent.
 */
class EndedEvent(date: Date, val currentTime: Double) :
    BaseEvent<ApiEndedEvent>(PlayerEventTypes.ENDED, date), ApiEndedEvent

/**
 * currentTime is private and reached through getCurrentTime; currentProgramDateTime may be null.
 */
class TimeUpdateEvent(date: Date, private val currentTime: Double, val currentProgramDateTime: Date?) :
    BaseEvent<ApiTimeUpdateEvent>(PlayerEventTypes.TIMEUPDATE, date), ApiTimeUpdateEvent {
    override fun getCurrentTime(): Double = currentTime
}
