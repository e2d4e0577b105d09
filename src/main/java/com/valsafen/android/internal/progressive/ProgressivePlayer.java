/*
 * Adapts Android's MediaPlayer to the player API for progressive sources, which are media
 * addressed by a single URI. setSource first asks persistent storage for a stored copy of the
 * first source, and loadSource then feeds MediaPlayer either straight from the URI or, for remote
 * MP3, through a ProgressiveMediaDataSource that calls prepareAsync once it has enough data.
 * MediaPlayer callbacks (prepared, seek complete, info, buffering, completion, error) update the
 * shared flags and dispatch player events, while a 200 ms polling timer emits timeupdate and
 * playing events. A call to play before preparation is carried out later by the onPrepared seek
 * and onSeekComplete. reset and destroy replace the MediaPlayer under the object lock that the
 * timer tick also takes.
 */
package com.valsafen.android.internal.progressive;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.error.ErrorCode;
import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.latency.LatencyManager;
import com.valsafen.android.api.metrics.BufferedSegments;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.AspectRatio;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.SourceType;
import com.valsafen.android.api.source.TextTrackDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.core.jsenv.AppContextHelper;
import com.valsafen.android.core.player.Callback;
import com.valsafen.android.internal.abr.AbrImpl;
import com.valsafen.android.internal.logging.CacheTrace;
import com.valsafen.android.internal.common.TimeConverter;
import com.valsafen.android.internal.cue.InternalCueList;
import com.valsafen.android.internal.event.DurationChangeEvent;
import com.valsafen.android.internal.event.EndedEvent;
import com.valsafen.android.internal.event.ErrorEvent;
import com.valsafen.android.internal.event.PauseEvent;
import com.valsafen.android.internal.event.PlayEvent;
import com.valsafen.android.internal.event.PlayingEvent;
import com.valsafen.android.internal.event.ProgressEvent;
import com.valsafen.android.internal.event.SeekedEvent;
import com.valsafen.android.internal.event.SeekingEvent;
import com.valsafen.android.internal.event.SourceChangeEvent;
import com.valsafen.android.internal.event.TimeUpdateEvent;
import com.valsafen.android.internal.event.VideoSizeChangeEvent;
import com.valsafen.android.internal.event.VolumeChangeEvent;
import com.valsafen.android.internal.event.WaitingEvent;
import com.valsafen.android.internal.hesp.HespApiImpl;
import com.valsafen.android.internal.latency.LatencyManagerImpl;
import com.valsafen.android.internal.lifecycle.LifecycleManager;
import com.valsafen.android.internal.metrics.BufferedSegmentsImpl;
import com.valsafen.android.internal.network.NetworkClient;
import com.valsafen.android.internal.player.progressive.ProgressiveMediaDataSource;
import com.valsafen.android.internal.player.progressive.mediatrack.MediaPlayerProxy;
import com.valsafen.android.internal.player.track.texttrack.InternalTextTrack;
import com.valsafen.android.internal.source.SourceDescriptionFactory;
import com.valsafen.android.internal.source.TypedSourceFactory;
import com.valsafen.android.internal.texttrackadapter.PlayerTextTrackAdapter;
import com.valsafen.android.internal.texttrackadapter.TextTrackAdapter;
import com.valsafen.android.internal.timerange.TimeRange;
import com.valsafen.android.internal.timerange.TimeRangesConverter;
import com.valsafen.android.internal.trackadapter.AudioTrackAdapter;
import com.valsafen.android.internal.trackadapter.VideoTrackAdapter;
import com.valsafen.android.internal.util.ResultCallback;
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener;
import com.valsafen.android.internal.view.ViewsHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ProgressivePlayer extends BasePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayerProxy, LifeCycleListener {
    /**
     * Polling interval of the progress timer in milliseconds, so about five position checks and
     * timeupdate events per second while playing.
     */
    private static final int TIMER_PERIOD = 200;
    private final Abr abr;
    private final Context context;
    /**
     * Last percentage reported by onBufferingUpdate, 0 to 100; getBuffered scales the duration by
     * it and reset sets it back to 0.
     */
    private int bufferPercentage;
    /**
     * Cached playback position in ms, returned while not prepared or while seeking, and used as
     * the pending seek target that onPrepared and setSurface seek to.
     */
    private int currentTimeMs;
    /**
     * Message of the last error reported through onError, cleared only by reset.
     */
    private String error;
    private final HespApi hesp;
    private final LatencyManager latencyManager;
    private final LifecycleManager lifecycleManager;
    private MediaPlayer mediaPlayer;
    private final NetworkClient network;
    private double playbackRate;
    private PreloadType preload;
    /**
     * Armed when a playing event is due; the timer tick sends one playing event on the first
     * position change after it is armed and then disarms it, and pause and buffering start disarm
     * it.
     */
    private boolean sendPlayingEvent;
    private SourceDescription source;
    private Surface surface;
    private Timer timer;
    private final ArrayList<TextTrackAdapter> textTrackAdapters = new ArrayList<>();
    private float volume;
    private final ViewsHolder viewsHolder;
    /**
     * Non-null only for remote MP3 sources that are not stored copies; onPrepared skips the
     * HAVE_METADATA ready state when it is set, and reset closes it.
     */
    private ProgressiveMediaDataSource dataSource = null;
    /**
     * Requested play state, not MediaPlayer's own running state; it stays true while playback
     * waits for prepare, a seek or buffering.
     */
    private boolean isPlaying = false;
    private boolean isSeeking = false;
    private boolean isEnded = false;
    private boolean isMuted = false;
    private boolean isPrepared = false;
    /**
     * True while the last timer tick saw the position move; a tick that sees movement after a tick
     * without it counts as playback starting.
     */
    private boolean isProgressing = false;
    /**
     * Set once by destroy so that the reset and release run only once and later loadSource calls
     * are ignored.
     */
    private boolean isDestroyed = false;

    /**
     * Keeps the application context rather than the given one, creates the first MediaPlayer with
     * all listeners attached, and registers for lifecycle callbacks, which destroy removes again.
     */
    public ProgressivePlayer(Context context, NetworkClient networkClient, LifecycleManager lifecycleManager, final ViewsHolder viewsHolder) {
        this.volume = 1.0f;
        this.playbackRate = 1.0d;
        this.currentTimeMs = 0;
        this.bufferPercentage = 0;
        this.sendPlayingEvent = true;
        CacheTrace.logVerbose("THEO_ContentPlayer", "Creating Progressive player.");
        this.context = context.getApplicationContext();
        this.network = networkClient;
        this.lifecycleManager = lifecycleManager;
        this.viewsHolder = viewsHolder;
        this.abr = new AbrImpl();
        this.hesp = new HespApiImpl();
        this.latencyManager = new LatencyManagerImpl();
        createMediaPlayer();
        lifecycleManager.addListener(this);
    }

    @Override
    public Metrics getMetrics() {
        // A new metrics view on each call; its frame counters read whichever MediaPlayer is
        // current when they are queried.
        return new PlayerMetrics();
    }

    @Override
    public TimeRanges getSeekable() {
        // A single range from 0 to the duration; before preparation the duration is 0, so the
        // range is [0, 0].
        ArrayList<TimeRange> ranges = new ArrayList<>();
        ranges.add(new TimeRange(0.0d, getDuration(), true, true));
        return new TimeRangesConverter(ranges);
    }

    @Override
    public void onTPVActivityPause() {
        // Only logs; playback is not paused when the activity pauses.
        CacheTrace.logVerbose("THEO_ContentPlayer", "Activity Pause");
    }

    @Override
    public void onTPVActivityResume() {
        CacheTrace.logVerbose("THEO_ContentPlayer", "Activity Resume");
    }

    /**
     * Called from onPrepared to push settings stored before preparation into the new MediaPlayer;
     * the speed is applied only when play was requested, and a muted player gets volume 0 on both
     * channels regardless of the stored volume.
     */
    public final void applyPlayerSettings() {
        if (this.isPlaying) {
            try {
                this.mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed((float) this.playbackRate));
            } catch (Exception ignored) {
            }
        }
        if (this.isMuted) {
            this.mediaPlayer.setVolume(0.0f, 0.0f);
        } else {
            this.mediaPlayer.setVolume(this.volume, this.volume);
        }
    }

    @Override
    public void setSource(SourceDescription sourceDescription, ValsaFenConfig valsaFenConfig, final ResultCallback<Void> resultCallback) {
        CacheTrace.logVerbose("THEO_ContentPlayer", "setSource");
        // The source is stored before the null check, so a null source clears the current one and
        // is announced as a source change with null.
        this.source = sourceDescription;
        if (sourceDescription == null) {
            if (resultCallback != null) {
                resultCallback.onResult(null);
            }
            dispatchEvent(new SourceChangeEvent(new Date(), this.source));
            return;
        }
        // Only the first typed source is used, so the description must hold at least one source.
        final TypedSource typedSource = sourceDescription.getSources().get(0);
        // Prefer a locally stored copy of the progressive source when one exists.
        AppContextHelper.getSingleTon().getPersistentStorage().getProgressives().getPathWithKey(typedSource.getSrc(), new Callback<String>() {
            @Override
            public void onSuccess(String path) {
                // A stored copy replaces only the first entry of a copied list, and loadSource is
                // told it is a stored copy so that it skips the MP3 data source path.
                if (path != null) {
                    TypedSource storedSource = TypedSourceFactory.createCopyWithOtherSource(typedSource, path);
                    ArrayList<TypedSource> sources = new ArrayList<>(sourceDescription.getSources());
                    sources.set(0, storedSource);
                    ProgressivePlayer.this.loadSource(SourceDescriptionFactory.createCopyWithOtherSources(sourceDescription, sources), true, resultCallback);
                    return;
                }
                ProgressivePlayer.this.loadSource(sourceDescription, false, resultCallback);
            }

            @Override
            public void onError(ErrorCode errcode, String errmsg) {
                // A failed storage lookup is not an error for the caller; loading goes on with the
                // original source.
                ProgressivePlayer.this.loadSource(sourceDescription, false, resultCallback);
            }
        });
    }

    public final void createMediaPlayer() {
        // Clears the prepared flag and re-arms the playing event so the new instance starts
        // unprepared, and registers this object for every MediaPlayer callback the player relies
        // on.
        this.isPrepared = false;
        this.sendPlayingEvent = true;
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnSeekCompleteListener(this);
        this.mediaPlayer.setOnBufferingUpdateListener(this);
        this.mediaPlayer.setOnVideoSizeChangedListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnErrorListener(this);
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnInfoListener(this);
    }

    @Override
    public void play() {
        CacheTrace.logVerbose("THEO_ContentPlayer", "Play");
        // The playing event is armed only when coming from a paused state, so calling play twice
        // sends one playing event.
        this.sendPlayingEvent = !this.isPlaying;
        this.isPlaying = true;
        dispatchEvent(new PlayEvent(new Date(), getCurrentTime()));
        // If not yet prepared or still seeking, start is left to onSeekComplete, which starts
        // playback because isPlaying is now true.
        if (this.isPrepared && !this.isSeeking) {
            this.mediaPlayer.start();
            startProgressTimer();
        }
    }

    @Override
    public void pause() {
        CacheTrace.logVerbose("THEO_ContentPlayer", "Pause");
        this.sendPlayingEvent = false;
        this.isPlaying = false;
        dispatchEvent(new PauseEvent(new Date(), getCurrentTime()));
        // MediaPlayer.pause is only called on a prepared player that is actually running; the flag
        // change alone is enough to keep onSeekComplete from starting it later.
        if (this.isPrepared && !this.isSeeking && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
        stopProgressTimer();
    }

    @Override
    public void setCurrentTime(double currentTime) {
        CacheTrace.logVerbose("THEO_ContentPlayer", "setCurrentTime: " + currentTime);
        // Cues are dropped from every enabled text track so cues from the old position are not
        // kept after the jump.
        clearTextCues();
        this.isEnded = false;
        // The seeking event is dispatched before the target is stored, so it reports the position
        // before the seek. Example: currentTime = 12.3456 truncates to 12345 ms.
        dispatchEvent(new SeekingEvent(new Date(), getCurrentTime()));
        seekToMs(this.currentTimeMs = (int) (currentTime * 1000.0d));
    }

    public final boolean isDurationUnknown() {
        // MediaPlayer reports -1 when no duration is available, as for live streams; seekToMs does
        // not seek in that case.
        return this.mediaPlayer.getDuration() == -1;
    }

    @Override
    public double getCurrentTime() {
        // While seeking or unprepared the cached value is returned; a reported position of 0 is
        // also ignored, so a cached 5000 ms with MediaPlayer reporting 0 still returns 5.0
        // seconds.
        if (this.isPrepared && !this.isSeeking) {
            int currentPosition = this.mediaPlayer.getCurrentPosition();
            if (currentPosition != 0) {
                this.currentTimeMs = currentPosition;
            }
        }
        return this.currentTimeMs / 1000.0d;
    }

    @Override
    public double getDuration() {
        if (this.isPrepared) {
            // MediaPlayer reports milliseconds; the value is converted to seconds, and 0 is
            // returned before preparation.
            return TimeConverter.INSTANCE.msToSeconds(this.mediaPlayer.getDuration());
        }
        return 0.0d;
    }

    @Override
    public double getPlaybackRate() {
        return this.playbackRate;
    }

    @Override
    public void setPlaybackRate(double playbackRate) {
        // The rate is always stored; before preparation it is applied later by applyPlayerSettings
        // if play was requested.
        this.playbackRate = playbackRate;
        if (!this.isPrepared) {
            return;
        }
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed((float) playbackRate));
                // After the speed change start or pause is called so MediaPlayer's running state
                // follows isPlaying.
                if (this.isPlaying) {
                    this.mediaPlayer.start();
                } else {
                    this.mediaPlayer.pause();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public double getVolume() {
        return this.volume;
    }

    @Override
    public void setVolume(double volume) {
        // The volume is stored as a float; while muted or unprepared it is only stored and is
        // applied on unmute or by applyPlayerSettings, and the change event is sent in every case.
        this.volume = (float) volume;
        if (this.isPrepared && !this.isMuted) {
            this.mediaPlayer.setVolume(this.volume, this.volume);
        }
        dispatchEvent(new VolumeChangeEvent(new Date(), getCurrentTime(), volume));
    }

    @Override
    public boolean isMuted() {
        return this.isMuted;
    }

    @Override
    public void setMuted(boolean muted) {
        // Unlike setVolume this only needs a MediaPlayer instance, not a prepared one; unmuting
        // restores the stored volume.
        this.isMuted = muted;
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            if (muted) {
                mediaPlayer.setVolume(0.0f, 0.0f);
            } else {
                mediaPlayer.setVolume(this.volume, this.volume);
            }
        }
    }

    @Override
    public boolean isPaused() {
        // Reflects the requested state, so a player waiting to prepare after play reports not
        // paused.
        return !this.isPlaying;
    }

    @Override
    public boolean isEnded() {
        return this.isEnded;
    }

    @Override
    public boolean isSeeking() {
        return this.isSeeking;
    }

    @Override
    public TimeRanges getBuffered() {
        ArrayList<TimeRange> ranges = new ArrayList<>();
        if (this.isPrepared && !this.isSeeking) {
            // Buffering is modelled as one range from 0; for example a 120 second duration at 25
            // percent gives [0, 30], and 0 percent gives no range.
            double duration = getDuration() * (this.bufferPercentage / 100.0d);
            if (duration > 0.0d) {
                ranges.add(new TimeRange(0.0d, duration));
            }
        }
        return new TimeRangesConverter(ranges);
    }

    @Override
    public TimeRanges getPlayed() {
        ArrayList<TimeRange> ranges = new ArrayList<>();
        if (this.isPrepared && !this.isSeeking) {
            // Everything from 0 to the current position counts as played, whether or not it was
            // actually played through.
            ranges.add(new TimeRange(0.0d, getCurrentTime(), true, true));
        }
        return new TimeRangesConverter(ranges);
    }

    @Override
    public Abr getAbr() {
        return this.abr;
    }

    @Override
    public HespApi getHespApi() {
        return this.hesp;
    }

    @Override
    public LatencyManager getLatencyManager() {
        return this.latencyManager;
    }

    @Override
    public Date getCurrentProgramDateTime() {
        // Program date time has no meaning for this player; the getter returns null and the setter
        // ignores its argument.
        return null;
    }

    @Override
    public void setCurrentProgramDateTime(Date date) {
    }

    @Override
    public int getVideoWidth() {
        // Before preparation the video size is reported as 0 by 0.
        if (this.isPrepared) {
            return this.mediaPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (this.isPrepared) {
            return this.mediaPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
        CacheTrace.logVerbose("THEO_ContentPlayer", "setAspectRatio: " + aspectRatio);
        if (this.isPrepared) {
            // FIT scales to fit; every other aspect ratio scales to fit with cropping. The view
            // holder is updated even when the MediaPlayer is not yet prepared.
            this.mediaPlayer.setVideoScalingMode(aspectRatio == AspectRatio.FIT ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
        this.viewsHolder.setAspectRatio(aspectRatio);
    }

    @Override
    public PreloadType getPreload() {
        return this.preload;
    }

    @Override
    public void setPreload(PreloadType preloadType) {
        this.preload = preloadType;
    }

    @Override
    public String getError() {
        return this.error;
    }

    @Override
    public Surface getSurface() {
        return this.surface;
    }

    @Override
    public SourceDescription getSource() {
        return this.source;
    }

    @Override
    public synchronized void reset(ResultCallback<Void> resultCallback) {
        CacheTrace.logVerbose("THEO_ContentPlayer", "reset");
        // Only a prepared player is stopped, and isPrepared is cleared before stop so a waiting
        // tick sees the player as unprepared.
        if (this.isPrepared) {
            this.isPrepared = false;
            this.mediaPlayer.stop();
        }
        stopProgressTimer();
        ProgressiveMediaDataSource progressiveMediaDataSource = this.dataSource;
        if (progressiveMediaDataSource != null) {
            progressiveMediaDataSource.close();
            this.dataSource = null;
        }
        // The old MediaPlayer is released and replaced, so the player can take a new source;
        // volume, mute, playback rate and preload are left as they are and reach the new instance
        // through applyPlayerSettings.
        this.mediaPlayer.reset();
        this.mediaPlayer.release();
        this.mediaPlayer = null;
        this.viewsHolder.clearSurface();
        this.error = null;
        this.isPlaying = false;
        this.isSeeking = false;
        this.isEnded = false;
        this.currentTimeMs = 0;
        this.bufferPercentage = 0;
        createMediaPlayer();
        super.reset(resultCallback);
    }

    @Override
    public synchronized void destroy(ResultCallback<Void> resultCallback) {
        CacheTrace.logVerbose("THEO_ContentPlayer", "destroy");
        // Text track adapters are destroyed on every call, while the reset and release below are
        // guarded by isDestroyed and run once.
        Iterator<TextTrackAdapter> it = this.textTrackAdapters.iterator();
        while (it.hasNext()) {
            it.next().destroy();
        }
        this.lifecycleManager.removeListener(this);
        if (!this.isDestroyed) {
            reset(null);
            // reset has already created a fresh MediaPlayer, and this releases that fresh
            // instance.
            this.mediaPlayer.release();
            this.isDestroyed = true;
        }
        // Mute and volume return to their defaults after the reset because reset does not touch
        // them.
        this.isMuted = false;
        this.volume = 1.0f;
        super.destroy(resultCallback);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The timer is stopped and isPlaying cleared so a later play restarts from the paused
        // state with a playing event armed; a final timeupdate is sent before ended, both carrying
        // the same time.
        stopProgressTimer();
        this.isPlaying = false;
        this.isEnded = true;
        double currentTime = getCurrentTime();
        dispatchEvent(new TimeUpdateEvent(new Date(), currentTime, null));
        dispatchEvent(new EndedEvent(new Date(), currentTime));
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Maps MediaPlayer error codes to a player error code and message, stores the message as
        // the current error and dispatches an error event.
        ErrorCode errorCode;
        String message;
        // Example: the call from loadSource's catch block passes 0 for both codes, which matches
        // no case below, so it reports MEDIA_LOAD_ERROR with the message Media Load Error.
        String whatMessage = "Media Not Supported";
        if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
            errorCode = ErrorCode.MEDIA_NOT_SUPPORTED;
        } else {
            errorCode = ErrorCode.MEDIA_LOAD_ERROR;
            whatMessage = "Media Load Error";
        }
        // The extra code takes priority over the what code; any what code other than not valid for
        // progressive playback falls back to a load error.
        if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            errorCode = ErrorCode.MEDIA_NOT_SUPPORTED;
            message = "Media Not Supported";
        } else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            errorCode = ErrorCode.MEDIA_DECODE_ERROR;
            message = "Media Decode Error";
        } else if (extra == MediaPlayer.MEDIA_ERROR_IO) {
            errorCode = ErrorCode.NETWORK_ERROR;
            message = "Network Error";
        } else if (extra != MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            message = whatMessage;
        } else {
            errorCode = ErrorCode.NETWORK_TIMEOUT;
            message = "Network Timeout";
        }
        this.error = message;
        dispatchEvent(new ErrorEvent(new Date(), new ValsaFenException(errorCode, message)));
        // Returning false tells MediaPlayer the error was not handled, so for errors MediaPlayer
        // raises itself it goes on to call onCompletion, which marks playback ended.
        return false;
    }

    /**
     * Configures the current MediaPlayer for the given source and starts preparation; readiness is
     * reported later through onPrepared.
     */
    public final void loadSource(SourceDescription sourceDescription, boolean isStoredCopy, ResultCallback<Void> resultCallback) {
        // After destroy nothing is loaded and the callback is not called.
        if (this.isDestroyed) {
            return;
        }
        TypedSource typedSource = sourceDescription.getSources().get(0);
        String src = typedSource.getSrc();
        SourceType type = typedSource.getType();
        Map<String, String> headers = typedSource.getHeaders();
        // Audio attributes must be set before the data source, because MediaPlayer accepts them
        // only in its idle state.
        this.mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
        // Each text track from the description gets an adapter kept for destroy; a track that
        // fails to parse is logged and skipped without failing the load.
        for (TextTrackDescription textTrackDescription : sourceDescription.getTextTracks()) {
            try {
                this.textTrackAdapters.add(new TextTrackAdapter(this, textTrackDescription, getTextTracks()));
            } catch (RuntimeException e) {
                CacheTrace.logWarning("THEO_ContentPlayer", "Failed to parse text track: " + e.getMessage());
            }
        }
        try {
            Uri uri = Uri.parse(src);
            // Only http and https count as remote; file and content URIs always take the direct
            // path.
            boolean isRemote = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
            // Remote MP3 streams are fed through a custom data source; everything else goes straight to MediaPlayer.
            if (type == SourceType.MP3 && !isStoredCopy && isRemote) {
                this.dataSource = new ProgressiveMediaDataSource(this.context, this.network, uri, headers, new ProgressiveMediaDataSource.OnReadyListener() {
                    @Override
                    public void onHasEnoughData() {
                        // Preparation waits until the data source reports enough data, instead of
                        // starting at once as on the direct path.
                        ProgressivePlayer.this.mediaPlayer.prepareAsync();
                    }

                    @Override
                    public void onBufferingStart() {
                        // The data source has no MediaPlayer info of its own, so buffering is
                        // reported through the same codes MediaPlayer uses.
                        ProgressivePlayer.this.onInfo(ProgressivePlayer.this.mediaPlayer, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                    }

                    @Override
                    public void onBufferingEnd() {
                        ProgressivePlayer.this.onInfo(ProgressivePlayer.this.mediaPlayer, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                    }

                    @Override
                    public void onError(Exception exception) {
                        // Data source failures are reported as a server-died error with an IO
                        // extra, which onError maps to NETWORK_ERROR.
                        ProgressivePlayer.this.onError(ProgressivePlayer.this.mediaPlayer, MediaPlayer.MEDIA_ERROR_SERVER_DIED, MediaPlayer.MEDIA_ERROR_IO);
                    }
                });
                try {
                    this.mediaPlayer.setDataSource(this.dataSource);
                    // Fetching starts at byte 0 only after the data source is attached to
                    // MediaPlayer.
                    this.dataSource.fetchFrom(0L);
                } catch (IOException e) {
                    onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_SERVER_DIED, MediaPlayer.MEDIA_ERROR_IO);
                }
            } else {
                this.mediaPlayer.setDataSource(this.context, uri, headers);
                this.mediaPlayer.prepareAsync();
            }
            // The source change event is sent only if no exception was raised while setting up the
            // data source.
            dispatchEvent(new SourceChangeEvent(new Date(), sourceDescription));
        } catch (Exception e) {
            // Any failure while parsing the URI or setting the data source is reported with zero
            // codes, giving a media load error.
            onError(this.mediaPlayer, 0, 0);
        }
        // The callback runs even after an error and before preparation has finished; it only
        // signals that loading was started.
        if (resultCallback != null) {
            resultCallback.onResult(null);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            CacheTrace.logVerbose("THEO_ContentPlayer", "MEDIA_INFO_VIDEO_RENDERING_START");
            // Rendering start only raises the ready state to HAVE_FUTURE_DATA and never lowers it.
            if (getReadyState().ordinal() < ReadyState.HAVE_FUTURE_DATA.ordinal()) {
                setReadyState(ReadyState.HAVE_FUTURE_DATA);
            }
        } else if (what != MediaPlayer.MEDIA_INFO_METADATA_UPDATE) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                CacheTrace.logVerbose("THEO_ContentPlayer", "MEDIA_INFO_BUFFERING_START");
                // Buffering start drops the ready state to HAVE_METADATA, sends waiting and stops
                // the timer; the playing event is disarmed here and re-armed at buffering end only
                // if play is still requested.
                this.sendPlayingEvent = false;
                setReadyState(ReadyState.HAVE_METADATA);
                dispatchEvent(new WaitingEvent(new Date(), getCurrentTime()));
                stopProgressTimer();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                CacheTrace.logVerbose("THEO_ContentPlayer", "MEDIA_INFO_BUFFERING_END");
                this.sendPlayingEvent = this.isPlaying;
                if (getReadyState().ordinal() < ReadyState.HAVE_FUTURE_DATA.ordinal()) {
                    setReadyState(ReadyState.HAVE_FUTURE_DATA);
                }
                // The timer restarts with isProgressing cleared, so the first position change
                // after buffering sends a playing event when it is armed.
                startProgressTimer();
            }
        } else {
            CacheTrace.logVerbose("THEO_ContentPlayer", "MEDIA_INFO_METADATA_UPDATE");
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Setup runs once per MediaPlayer instance, because createMediaPlayer clears isPrepared
        // for each new one.
        if (!this.isPrepared) {
            this.isPrepared = true;
            applyPlayerSettings();
            // Tracks are read from MediaPlayer only after preparation, when its track info is
            // available.
            addTracksFromTrackInfo();
            if (this.isPlaying) {
                startProgressTimer();
            }
            if (this.dataSource == null) {
                // For the MP3 data source path HAVE_METADATA is not set here.
                setReadyState(ReadyState.HAVE_METADATA);
            }
            dispatchEvent(new DurationChangeEvent(PlayerEventTypes.DURATIONCHANGE, new Date(), getDuration()));
        }
        // This runs on every prepare callback, not just the first. On the first prepare the seek
        // goes to the position set before prepare, or 0. That seek sets isSeeking, and
        // onSeekComplete then starts playback if play() was called earlier, so deferred playback
        // begins there.
        seekToMs(this.currentTimeMs);
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        CacheTrace.logVerbose("THEO_ContentPlayer", "onSeekComplete");
        // A completed seek always clears isSeeking and sends seeked; playback then starts or stays
        // paused according to isPlaying.
        this.isSeeking = false;
        dispatchEvent(new SeekedEvent(new Date(), getCurrentTime()));
        if (this.isPlaying) {
            this.sendPlayingEvent = true;
            mediaPlayer.start();
            startProgressTimer();
            return;
        }
        // If play was not requested MediaPlayer is paused after the seek, and no playing event is
        // armed.
        this.sendPlayingEvent = false;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // Repeated identical percentages are dropped so progress events are only sent when the
        // value changes.
        if (this.bufferPercentage == percent) {
            return;
        }
        this.bufferPercentage = percent;
        dispatchEvent(new ProgressEvent(PlayerEventTypes.PROGRESS, new Date(), getCurrentTime()));
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // The views are resized before the event is sent, so listeners see the new size already
        // applied to the views.
        this.viewsHolder.setSize(width, height);
        dispatchEvent(new VideoSizeChangeEvent(new Date(), getCurrentTime(), width, height));
    }

    public final void startProgressTimer() {
        // Any running timer is cancelled first so at most one timer polls at a time; scheduling
        // starts at once and repeats every TIMER_PERIOD ms.
        stopProgressTimer();
        this.timer = new Timer();
        // Polls the playback position to detect progress and emit playing/timeupdate events.
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Holds the lock reset and destroy take, and skips the tick once they have
                // unprepared the MediaPlayer, so it never reads a released one.
                synchronized (ProgressivePlayer.this) {
                    if (!ProgressivePlayer.this.isPrepared) {
                        return;
                    }
                    // Example: cached 4000 ms and position 4200 ms mark progress, store 4200 and
                    // send timeupdate; if the previous tick saw no movement and a playing event is
                    // armed, playing is sent once first. An unchanged position sends nothing.
                    int previousTimeMs = ProgressivePlayer.this.currentTimeMs;
                    int currentPosition = ProgressivePlayer.this.mediaPlayer.getCurrentPosition();
                    boolean wasProgressing = ProgressivePlayer.this.isProgressing;
                    ProgressivePlayer.this.isProgressing = currentPosition != previousTimeMs;
                    if (ProgressivePlayer.this.isProgressing) {
                        ProgressivePlayer.this.currentTimeMs = currentPosition;
                        if (!wasProgressing && !ProgressivePlayer.this.isSeeking && ProgressivePlayer.this.sendPlayingEvent) {
                            ProgressivePlayer.this.sendPlayingEvent = false;
                            ProgressivePlayer.this.dispatchEvent(new PlayingEvent(new Date(), ProgressivePlayer.this.getCurrentTime()));
                        }
                        ProgressivePlayer.this.dispatchEvent(new TimeUpdateEvent(new Date(), ProgressivePlayer.this.getCurrentTime(), null));
                    }
                }
            }
        }, 0L, TIMER_PERIOD);
    }

    public final void addTracksFromTrackInfo() {
        // Each track is routed by type: video and audio to their lists, timed text, subtitle and
        // metadata tracks to text tracks, and any other type is skipped.
        MediaPlayer.TrackInfo[] trackInfo = this.mediaPlayer.getTrackInfo();
        if (trackInfo == null || trackInfo.length == 0) {
            return;
        }
        for (int i = 0; i < trackInfo.length; i++) {
            MediaPlayer.TrackInfo info = trackInfo[i];
            int trackType = info.getTrackType();
            // The array index i is the MediaPlayer track index later passed to selectTrack and
            // getSelectedTrack.
            if (trackType != MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                if (trackType != MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    if (trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT || trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE || trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_METADATA) {
                        // Text tracks wrap the MediaPlayer directly, while audio and video
                        // adapters take this player as their MediaPlayerProxy.
                        getTextTracks().addTrack(new PlayerTextTrackAdapter(this.mediaPlayer, i, info).getTextTrack());
                    }
                } else {
                    getAudioTracks().addTrack(new AudioTrackAdapter(this, i, info).getAudioTrack());
                }
            } else {
                getVideoTracks().addTrack(new VideoTrackAdapter(this, i, info).getVideoTrack());
            }
        }
    }

    @Override
    public int getSelectedTrack(int trackType) {
        // -1 is returned when there is no MediaPlayer or the query throws, so callers see no
        // selected track.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            try {
                return mediaPlayer.getSelectedTrack(trackType);
            } catch (Exception e) {
                CacheTrace.logWarning("THEO_ContentPlayer", "Failed to query selected track: " + e.getMessage());
            }
        }
        return -1;
    }

    @Override
    public void selectTrack(int index) {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            try {
                // Failures such as an invalid index or state are logged and not passed to the
                // caller.
                mediaPlayer.selectTrack(index);
            } catch (Exception e) {
                CacheTrace.logWarning("THEO_ContentPlayer", "Failed to select track: " + e.getMessage());
            }
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // The surface is stored even when it cannot be attached yet, and getSurface returns it.
        this.surface = surface;
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null || surface == null || !surface.isValid()) {
            return;
        }
        this.mediaPlayer.setSurface(surface);
        // After attaching, a seek to the cached position is issued; on a prepared player this
        // marks seeking, and onSeekComplete then resumes playback if play is requested.
        seekToMs(this.currentTimeMs);
    }

    public final void stopProgressTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
        // Clearing isProgressing makes the next timer treat the first position change as playback
        // starting.
        this.isProgressing = false;
    }

    public final void clearTextCues() {
        // Every entry is cast to InternalTextTrack, so the text track list is expected to hold
        // only that type.
        Iterator<TextTrack> it = getTextTracks().iterator();
        while (it.hasNext()) {
            InternalTextTrack internalTextTrack = (InternalTextTrack) it.next();
            if (internalTextTrack.getMode() != TextTrackMode.DISABLED) {
                InternalCueList internalCueList = (InternalCueList) internalTextTrack.getCues();
                if (internalCueList != null) {
                    internalCueList.clear();
                }
            }
        }
    }

    public final void seekToMs(int timeMs) {
        CacheTrace.logVerbose("THEO_ContentPlayer", "seekTo: " + timeMs);
        this.isEnded = false;
        // The timer is stopped unless the player is prepared with an unknown duration; in that
        // case no seek is made and the running timer keeps polling.
        if (!this.isPrepared || !isDurationUnknown()) {
            stopProgressTimer();
        }
        if (this.isPrepared && !isDurationUnknown()) {
            this.isSeeking = true;
            // SEEK_CLOSEST lands on the exact frame rather than a sync frame.
            this.mediaPlayer.seekTo(timeMs, MediaPlayer.SEEK_CLOSEST);
        }
        // The target is stored in every case, so an unprepared player seeks to it in onPrepared;
        // for example seekToMs(12000) before preparation starts playback at 12 seconds.
        this.currentTimeMs = timeMs;
    }

    /**
     * Metrics for this player; segment, bandwidth and byte counts are fixed at zero, and only the
     * frame counters come from MediaPlayer.
     */
    public class PlayerMetrics implements Metrics {
        @Override
        public BufferedSegments getBufferedSegments() {
            return new BufferedSegmentsImpl(0L, 0L);
        }

        // Frame counters are read from MediaPlayer's own metrics bundle.
        @Override
        public long getCorruptedVideoFrames() {
            // Corrupted frames are read as a long, while the dropped and total counters below are
            // read as ints and widened.
            return ProgressivePlayer.this.mediaPlayer.getMetrics().getLong("android.media.mediaplayer.err");
        }

        @Override
        public long getDroppedVideoFrames() {
            return ProgressivePlayer.this.mediaPlayer.getMetrics().getInt("android.media.mediaplayer.dropped");
        }

        @Override
        public long getTotalVideoFrames() {
            return ProgressivePlayer.this.mediaPlayer.getMetrics().getInt("android.media.mediaplayer.frames");
        }

        @Override
        public double getCurrentBandwidthEstimate() {
            return 0.0d;
        }

        @Override
        public long getTotalBytesLoaded() {
            return 0L;
        }
    }
}
