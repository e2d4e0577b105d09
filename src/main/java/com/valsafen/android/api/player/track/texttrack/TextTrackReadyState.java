/*
 * Load states of a text track, from NONE to LOADED or ERROR.
 */
package com.valsafen.android.api.player.track.texttrack;

public enum TextTrackReadyState {
    NONE, LOADING, LOADED, ERROR
}
