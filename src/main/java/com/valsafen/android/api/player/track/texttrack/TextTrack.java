/*
 * Contract for a text track: its settable mode, all and active cues, ready state, format type,
 * source and forced flag.
 */
package com.valsafen.android.api.player.track.texttrack;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;

public interface TextTrack {
    TextTrackMode getMode();

    void setMode(TextTrackMode mode);

    TextTrackCueList getCues();

    TextTrackCueList getActiveCues();

    String getInBandMetadataTrackDispatchType();

    TextTrackReadyState getReadyState();

    TextTrackType getType();

    String getSource();

    boolean isForced();
}
