/*
 * A track list that holds only text tracks.
 */
package com.valsafen.android.internal.texttrack

import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.internal.track.TrackList

class TextTrackList : TrackList<TextTrack>()
