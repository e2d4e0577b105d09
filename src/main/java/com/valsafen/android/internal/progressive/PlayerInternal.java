/*
 * Lets internal parts pass player events to a player through dispatchEvent.
 */
package com.valsafen.android.internal.progressive;

import com.valsafen.android.api.event.player.PlayerEvent;

public interface PlayerInternal {
    void dispatchEvent(PlayerEvent<?> event);
}
