/*
 * Text track formats: WEBVTT, SRT or TTML.
 */
package com.valsafen.android.api.player.track.texttrack;

public enum TextTrackType {
    WEBVTT, SRT, TTML
}
