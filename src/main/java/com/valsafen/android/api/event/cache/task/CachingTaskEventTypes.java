/*
 * Event types for caching tasks: progress, state change and error, each a distinct anonymous
 * instance typed to CachingTaskEvent.
 */
package com.valsafen.android.api.event.cache.task;

import com.valsafen.android.api.event.EventType;

public final class CachingTaskEventTypes {
    public static final EventType<CachingTaskEvent<?>> PROGRESS = new EventType<>() {};
    public static final EventType<CachingTaskEvent<?>> STATE_CHANGE = new EventType<>() {};
    public static final EventType<CachingTaskEvent<?>> ERROR = new EventType<>() {};

    private CachingTaskEventTypes() {
    }
}
