/*
 * Video track event types for active and target quality changes; both are distinct anonymous
 * instances typed to plain Event.
 */
package com.valsafen.android.api.event.track.mediatrack.video;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

public final class VideoTrackEventTypes {
    public static final EventType<Event<?>> ACTIVEQUALITYCHANGEDEVENT = new EventType<>() {};
    public static final EventType<Event<?>> TARGETQUALITYCHANGEDEVENT = new EventType<>() {};

    private VideoTrackEventTypes() {
    }
}
