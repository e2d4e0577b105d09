/*
 * Lets callers register listeners and then signal an abort. abort sets the flag, notifies each
 * registered listener and then drops them all.
 */
package com.valsafen.android.core.jsenv;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AbortController {

    /**
     * CopyOnWriteArrayList lets abort iterate over a snapshot while other threads add listeners,
     * without a ConcurrentModificationException.
     */
    final List<AbortListener> abortListeners = new CopyOnWriteArrayList<>();
    private volatile boolean aborted = false;

    private void removeAbortListener(AbortListener abortListener) {
        abortListeners.remove(abortListener);
    }

    public void addAbortListener(AbortListener abortListener) {
        this.abortListeners.add(abortListener);
    }

    public void abort() {
        // The flag is set before any listener runs, so a listener that calls isAborted already
        // sees true.
        this.aborted = true;

        for (final AbortListener abortListener : this.abortListeners) {
            abortListener.onAbort();
        }

        abortListeners.clear();
    }


    public boolean isAborted() {
        return this.aborted;
    }
}
