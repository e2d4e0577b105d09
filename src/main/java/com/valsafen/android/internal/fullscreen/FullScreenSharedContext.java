/*
 * One process-wide instance keyed by player view id. Listeners register under an id and are told
 * when that id's fullscreen activity is destroyed; this class calls no other callback of the
 * interface.
 */
package com.valsafen.android.internal.fullscreen;

import android.content.Intent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the listeners registered for a player view id about its fullscreen activity. */
public final class FullScreenSharedContext {

    private static final FullScreenSharedContext INSTANCE = new FullScreenSharedContext();

    /**
     * Concurrent map of copy-on-write lists, so notifying can run while other threads register or
     * remove.
     */
    private final Map<Integer, List<FullScreenListener>> listeners = new ConcurrentHashMap<>();

    public static FullScreenSharedContext fullScreenSharedContext() {
        return INSTANCE;
    }

    public void addFullScreenListener(final int id, final FullScreenListener listener) {
        // Uses add, not addIfAbsent, so a listener registered twice is called twice.
        listeners.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void removeFullScreenListener(final int id, final FullScreenListener listener) {
        // An unknown id does nothing; an emptied list stays in the map.
        List<FullScreenListener> list = listeners.get(id);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void onDestroyFullScreenActivity(final int id) {
        // An id with no listeners does nothing.
        List<FullScreenListener> list = listeners.get(id);
        if (list != null) {
            for (FullScreenListener listener : list) {
                listener.onDestroyFullScreenActivity();
            }
        }
    }

    public interface FullScreenListener {
        void onDestroyFullScreenActivity();

        void onCreateFullScreenActivity();

        void onResumeFullScreenActivity();

        void onCreateIntent(Intent intent);
    }
}
