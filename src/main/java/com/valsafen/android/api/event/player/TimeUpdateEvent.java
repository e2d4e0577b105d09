/*
 * Player event that carries the current time as a double.
 */
package com.valsafen.android.api.event.player;

public interface TimeUpdateEvent extends PlayerEvent<TimeUpdateEvent> {
    double getCurrentTime();
}
