/*
 * Base class for events; the generic SELF parameter ties each subclass to an EventType of its own
 * kind, and that type is fixed at construction.
 */
package com.valsafen.mediacodec.event;

public abstract class Event<SELF extends Event<SELF>> {
    private final EventType<SELF> type;

    protected Event(EventType<SELF> eventType) {
        this.type = eventType;
    }

    @Override
    public String toString() {
        return "Event{type=" + this.type + '}';
    }

    public EventType<SELF> getType() {
        return this.type;
    }
}
