/*
 * Text track event types: cue additions, removals, updates, entries and exits, plus track change
 * and cue change. Each is a distinct anonymous instance compared by identity and typed only to
 * plain Event, so listeners get no cue-specific accessors.
 */
package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

public final class TextTrackEventTypes {
    public static final EventType<Event<?>> ADDCUE = new EventType<>() {};
    public static final EventType<Event<?>> REMOVECUE = new EventType<>() {};
    public static final EventType<Event<?>> UPDATECUE = new EventType<>() {};
    public static final EventType<Event<?>> ENTERCUE = new EventType<>() {};
    public static final EventType<Event<?>> EXITCUE = new EventType<>() {};
    public static final EventType<Event<?>> CHANGE = new EventType<>() {};
    public static final EventType<Event<?>> CUECHANGE = new EventType<>() {};

    private TextTrackEventTypes() {
    }
}
