/*
 * Text track display modes, DISABLED or SHOWING, set through TextTrack.setMode.
 */
package com.valsafen.android.api.player.track.texttrack;

public enum TextTrackMode {
    DISABLED, SHOWING
}
