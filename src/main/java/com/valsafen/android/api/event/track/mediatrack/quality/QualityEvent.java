/*
 * Marker subtype of Event for quality events.
 */
package com.valsafen.android.api.event.track.mediatrack.quality;

import com.valsafen.android.api.event.Event;

public interface QualityEvent<E> extends Event<E> {
}
