/*
 * Marker subtype of Event for caching task events.
 */
package com.valsafen.android.api.event.cache.task;

import com.valsafen.android.api.event.Event;

public interface CachingTaskEvent<E> extends Event<E> {
}
