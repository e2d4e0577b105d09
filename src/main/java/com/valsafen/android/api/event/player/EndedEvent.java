/*
 * Player event for the end of playback; it adds no accessors.
 */
package com.valsafen.android.api.event.player;

public interface EndedEvent extends PlayerEvent<EndedEvent> {
}
