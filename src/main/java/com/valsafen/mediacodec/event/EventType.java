/*
 * Names an event kind; toString gives back the name it was built with.
 */
package com.valsafen.mediacodec.event;

public final class EventType<E extends Event<E>> {
    private final String name;

    public EventType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
