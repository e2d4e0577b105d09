/*
 * Base for content players: it holds event listeners through EventEmitter, the ready state, three
 * track lists, integrations and an invalid flag. invalidatePlayer sets the flag and posts an
 * ErrorEvent that the main thread delivers later. reset returns the ready state to HAVE_NOTHING
 * and empties the tracks; destroy drops integrations and all listeners. Both call a given callback
 * with null right away.
 */
package com.valsafen.android.internal.progressive;

import android.view.Surface;

import com.valsafen.android.api.Integration;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.RenderingTarget;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.emitter.EventEmitter;
import com.valsafen.android.internal.event.ErrorEvent;
import com.valsafen.android.internal.player.ContentPlayer;
import com.valsafen.android.internal.texttrack.TextTrackList;
import com.valsafen.android.internal.track.AudioTrackList;
import com.valsafen.android.internal.track.VideoTrackList;
import com.valsafen.android.internal.util.ResultCallback;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What content players share: their events, ready state, track lists, integrations and validity. */
public abstract class BasePlayer extends EventEmitter<PlayerEvent<?>> implements ContentPlayer, PlayerInternal {
    /**
     * The track lists are created once and only cleared, so references handed out stay the same
     * objects across reset.
     */
    private final TextTrackList textTracks = new TextTrackList();
    private final AudioTrackList audioTracks = new AudioTrackList();
    private final VideoTrackList videoTracks = new VideoTrackList();
    /**
     * Copy-on-write, so integrations can be added or removed while another thread iterates.
     */
    private final List<Integration> integrations = new CopyOnWriteArrayList<>();
    /**
     * Starts at HAVE_NOTHING and returns there on reset.
     */
    private ReadyState readyState = ReadyState.HAVE_NOTHING;
    /**
     * Set only by invalidatePlayer and never cleared here.
     */
    private boolean invalid;

    public abstract void setSource(SourceDescription source, ValsaFenConfig config, ResultCallback<Void> callback);

    @Override
    public void dispatchEvent(PlayerEvent<?> event) {
        // Only calls super, so events are still posted to the main looper.
        super.dispatchEvent(event);
    }

    public ReadyState getReadyState() {
        return readyState;
    }

    public void setReadyState(ReadyState readyState) {
        this.readyState = readyState;
    }

    @Override
    public TextTrackList getTextTracks() {
        return textTracks;
    }

    @Override
    public AudioTrackList getAudioTracks() {
        return audioTracks;
    }

    @Override
    public VideoTrackList getVideoTracks() {
        return videoTracks;
    }

    @Override
    public boolean isInvalid() {
        return invalid;
    }

    @Override
    public void invalidatePlayer(ValsaFenException exception) {
        invalid = true;
        // The flag is set before the event is posted.
        dispatchEvent(new ErrorEvent(new Date(), exception));
    }

    @Override
    public void addIntegration(Integration integration) {
        integrations.add(integration);
    }

    @Override
    public void removeIntegration(Integration integration) {
        integrations.remove(integration);
    }

    /** A player renders to its surface only; the target does not change that. */
    @Override
    public void setRenderingTarget(RenderingTarget renderingTarget) {
    }

    @Override
    public void setCustomSurface(Surface surface, int width, int height) {
        // Width and height are ignored; only the surface is passed on.
        setSurface(surface);
    }

    /** Forgets the media: its ready state and tracks. */
    public void reset(ResultCallback<Void> callback) {
        readyState = ReadyState.HAVE_NOTHING;
        textTracks.clear();
        audioTracks.clear();
        videoTracks.clear();
        // A null callback is allowed and skipped.
        if (callback != null) {
            callback.onResult(null);
        }
    }

    public void destroy(ResultCallback<Void> callback) {
        // Leaves the ready state and tracks as they are.
        integrations.clear();
        // Listeners are looked up at delivery, so events posted before this and not yet delivered
        // reach no one.
        removeAllEventListeners();
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
