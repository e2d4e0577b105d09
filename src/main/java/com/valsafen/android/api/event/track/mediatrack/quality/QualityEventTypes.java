/*
 * Holds the single quality event type, UPDATE, typed to QualityEvent.
 */
package com.valsafen.android.api.event.track.mediatrack.quality;

import com.valsafen.android.api.event.EventType;

public final class QualityEventTypes {
    public static final EventType<QualityEvent<?>> UPDATE = new EventType<>() {};

    private QualityEventTypes() {
    }
}
