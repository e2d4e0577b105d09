/* Stand-in for the Cast framework's CastContext and the Cast device behind it: this machine finds
 * no device, so no session is available until a run or test connects one (connectDevice, disconnectDevice); the
 * device then holds the queue loaded on it and whether it plays. */
package com.google.android.gms.cast.framework;

import android.content.Context;
import com.google.android.gms.cast.MediaQueueItem;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class CastContext {
    private static CastContext instance;
    private final List<Consumer<Boolean>> sessionListeners = new ArrayList<>();
    private boolean sessionAvailable;
    private List<MediaQueueItem> queue = new ArrayList<>();
    private int queueIndex;
    private boolean playing;

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) instance = new CastContext();
        return instance;
    }

    public void addSessionListener(Consumer<Boolean> listener) {
        sessionListeners.add(listener);
    }

    public boolean isSessionAvailable() {
        return sessionAvailable;
    }

    public void connectDevice() {
        sessionAvailable = true;
        for (Consumer<Boolean> listener : sessionListeners) listener.accept(true);
    }

    public void disconnectDevice() {
        sessionAvailable = false;
        for (Consumer<Boolean> listener : sessionListeners) listener.accept(false);
    }

    public void load(List<MediaQueueItem> items, int startIndex, long positionMs) {
        queue = new ArrayList<>(items);
        queueIndex = startIndex;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public List<MediaQueueItem> getQueue() {
        return queue;
    }

    public MediaQueueItem getCurrentItem() {
        return queue.isEmpty() ? null : queue.get(queueIndex);
    }

    public boolean isPlaying() {
        return playing;
    }
}
