/*
 * Single-method callback receiving events of type E through handleEvent.
 */
package com.valsafen.android.api.event;

public interface EventListener<E> {
    void handleEvent(E event);
}
