/*
 * Constant holder of the player event types, each a distinct anonymous EventType instance compared
 * by identity; its type argument fixes what listeners receive.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;

public final class PlayerEventTypes {
    /**
     * These three carry their own event interfaces; TIMEUPDATE's exposes getCurrentTime.
     */
    public static final EventType<TimeUpdateEvent> TIMEUPDATE = new EventType<>() {};
    public static final EventType<EndedEvent> ENDED = new EventType<>() {};
    public static final EventType<DurationChangeEvent> DURATIONCHANGE = new EventType<>() {};
    /**
     * The rest are typed only as PlayerEvent<?>, so listeners get just the type and date from
     * Event.
     */
    public static final EventType<PlayerEvent<?>> PROGRESS = new EventType<>() {};
    public static final EventType<PlayerEvent<?>> PRESENTATIONMODECHANGE = new EventType<>() {};
    public static final EventType<PlayerEvent<?>> SOURCECHANGE = new EventType<>() {};
    public static final EventType<PlayerEvent<?>> PLAY = new EventType<>() {};
    public static final EventType<PlayerEvent<?>> PLAYING = new EventType<>() {};
    public static final EventType<PlayerEvent<?>> PAUSE = new EventType<>() {};
    public static final EventType<PlayerEvent<?>> WAITING = new EventType<>() {};
    public static final EventType<PlayerEvent<?>> SEEKING = new EventType<>() {};
    public static final EventType<PlayerEvent<?>> SEEKED = new EventType<>() {};
    public static final EventType<PlayerEvent<?>> VOLUMECHANGE = new EventType<>() {};
    public static final EventType<PlayerEvent<?>> RESIZE = new EventType<>() {};
    public static final EventType<PlayerEvent<?>> ERROR = new EventType<>() {};

    /**
     * Private so the class cannot be instantiated.
     */
    private PlayerEventTypes() {
    }
}
