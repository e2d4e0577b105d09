package com.valsafen.android.internal.player.progressive.mediatrack;

/** The MediaPlayer's track selection, as the track adapters reach it. */
public interface MediaPlayerProxy {
    int getSelectedTrack(int trackType);

    void selectTrack(int index);
}
