/*
 * Player event for a duration change; it adds no accessors.
 */
package com.valsafen.android.api.event.player;

public interface DurationChangeEvent extends PlayerEvent<DurationChangeEvent> {
}
