/*
 * Defines the text track event classes: each carries its track, the cue events also carry a cue,
 * and the type and date go to BaseEvent.
 */
package com.valsafen.android.internal.textevent

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import com.valsafen.android.internal.event.BaseEvent
import java.util.Date

open class TextTrackEvent(type: EventType<Event<*>>, date: Date, val track: TextTrack) : BaseEvent<Event<*>>(type, date)

open class CueEvent(type: EventType<Event<*>>, date: Date, track: TextTrack, val cue: TextTrackCue) :
    TextTrackEvent(type, date, track)

/**
 * The five cue events differ only in class, so listeners can tell add, remove, update, enter and
 * exit apart by class as well as by event type.
 */
class AddCueEvent(type: EventType<Event<*>>, date: Date, track: TextTrack, cue: TextTrackCue) : CueEvent(type, date, track, cue)

class RemoveCueEvent(type: EventType<Event<*>>, date: Date, track: TextTrack, cue: TextTrackCue) : CueEvent(type, date, track, cue)

class UpdateCueEvent(type: EventType<Event<*>>, date: Date, track: TextTrack, cue: TextTrackCue) : CueEvent(type, date, track, cue)

class EnterCueEvent(type: EventType<Event<*>>, date: Date, track: TextTrack, cue: TextTrackCue) : CueEvent(type, date, track, cue)

class ExitCueEvent(type: EventType<Event<*>>, date: Date, track: TextTrack, cue: TextTrackCue) : CueEvent(type, date, track, cue)

/**
 * Change and cue change events carry just the track, with no cue.
 */
class ChangeEvent(type: EventType<Event<*>>, date: Date, track: TextTrack) : TextTrackEvent(type, date, track)

class CueChangeEvent(type: EventType<Event<*>>, date: Date, track: TextTrack) : TextTrackEvent(type, date, track)
