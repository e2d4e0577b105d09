/*
 * Marker subtype of Event that player event interfaces extend.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.Event;

public interface PlayerEvent<E> extends Event<E> {
}
