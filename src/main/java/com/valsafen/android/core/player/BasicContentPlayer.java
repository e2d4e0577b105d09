/*
 * Specifies what a content player exposes. It covers playback control, position by seconds or by
 * program date, rate, volume and mute, and read-only state flags. It adds time ranges, video size
 * and aspect ratio, preload, the render surface and the current source. Getters return the
 * metrics, Abr, HESP and latency objects.
 */
package com.valsafen.android.core.player;

import android.view.Surface;

import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.latency.LatencyManager;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.AspectRatio;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;

import java.util.Date;

/**
 * The playback surface of a content player: control, state and media information.
 */
public interface BasicContentPlayer {
    void play();

    void pause();

    boolean isPaused();

    boolean isEnded();

    boolean isSeeking();

    double getCurrentTime();

    /**
     * Writing the current time is how a position change is requested through this interface.
     */
    void setCurrentTime(double currentTime);

    double getDuration();

    double getPlaybackRate();

    void setPlaybackRate(double playbackRate);

    double getVolume();

    void setVolume(double volume);

    boolean isMuted();

    void setMuted(boolean muted);

    Date getCurrentProgramDateTime();

    void setCurrentProgramDateTime(Date date);

    TimeRanges getSeekable();

    TimeRanges getBuffered();

    TimeRanges getPlayed();

    Metrics getMetrics();

    Abr getAbr();

    HespApi getHespApi();

    LatencyManager getLatencyManager();

    int getVideoWidth();

    int getVideoHeight();

    void setAspectRatio(AspectRatio aspectRatio);

    PreloadType getPreload();

    void setPreload(PreloadType preload);

    String getError();

    Surface getSurface();

    /**
     * Takes the Android Surface the player is to draw video onto.
     */
    void setSurface(Surface surface);

    SourceDescription getSource();
}
