/*
 * Base for init events: passes the type up and keeps a duration for subclasses.
 */
package com.valsafen.mediacodec.event;

public abstract class InitEvent<SELF extends InitEvent<SELF>> extends Event<SELF> {
    protected final long duration;

    protected InitEvent(EventType<SELF> eventType, long duration) {
        super(eventType);
        this.duration = duration;
    }
}
