/*
 * Cue type of a text track; it declares no methods.
 */
package com.valsafen.android.api.player.track.texttrack.cue;

public interface TextTrackCue {
}
