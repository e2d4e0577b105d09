/* Stand-in for ExoPlayer's cast extension CastPlayer (not served): a player whose playlist is
 * converted by the given MediaItemConverter into Cast queue items and loaded on the Cast device
 * of the CastContext; play, pause, prepare and stop are passed to that device. */
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;

public class CastPlayer extends SimpleBasePlayer {
    private final CastContext castContext;
    private final MediaItemConverter converter;
    private SessionAvailabilityListener sessionAvailabilityListener;
    private List<MediaItem> items = new ArrayList<>();
    private int index;
    private long startPositionMs;
    private boolean playWhenReady;
    private int playbackState = Player.STATE_IDLE;

    public CastPlayer(CastContext castContext, MediaItemConverter converter) {
        super(Looper.getMainLooper());
        this.castContext = castContext;
        this.converter = converter;
        castContext.addSessionListener(available -> {
            if (sessionAvailabilityListener == null) return;
            if (available) sessionAvailabilityListener.onCastSessionAvailable();
            else sessionAvailabilityListener.onCastSessionUnavailable();
        });
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    public boolean isCastSessionAvailable() {
        return castContext.isSessionAvailable();
    }

    @Override
    protected State getState() {
        List<MediaItemData> playlist = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            playlist.add(new MediaItemData.Builder(i).setMediaItem(items.get(i)).build());
        }
        // The content position stays at the start position given with the media items, unlike the
        // real CastPlayer, which reads the current position from the Cast device.
        return new State.Builder()
            .setAvailableCommands(new Commands.Builder().addAll(
                COMMAND_PLAY_PAUSE, COMMAND_PREPARE, COMMAND_STOP, COMMAND_SET_MEDIA_ITEM,
                COMMAND_CHANGE_MEDIA_ITEMS, COMMAND_GET_TIMELINE, COMMAND_GET_CURRENT_MEDIA_ITEM,
                COMMAND_GET_METADATA).build())
            .setPlaylist(playlist)
            .setCurrentMediaItemIndex(items.isEmpty() ? 0 : index)
            .setContentPositionMs(startPositionMs)
            .setPlayWhenReady(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
            .setPlaybackState(items.isEmpty() ? Player.STATE_IDLE : playbackState)
            .build();
    }

    @Override
    protected ListenableFuture<?> handleSetMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        items = new ArrayList<>(mediaItems);
        index = Math.max(startIndex, 0);
        this.startPositionMs = Math.max(startPositionMs, 0);
        List<MediaQueueItem> queue = new ArrayList<>();
        for (MediaItem item : items) queue.add(converter.toMediaQueueItem(item));
        castContext.load(queue, index, this.startPositionMs);
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handlePrepare() {
        // Prepare goes straight to the ready state here, while the real CastPlayer takes its
        // playback state from the Cast device's media status.
        playbackState = Player.STATE_READY;
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        castContext.setPlaying(playWhenReady);
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleStop() {
        playbackState = Player.STATE_IDLE;
        castContext.setPlaying(false);
        return Futures.immediateVoidFuture();
    }
}
