package com.valsafen.android.internal.util;

/**
 * Auto-reset event: a signal wakes one await, or the next one if nobody waits yet.
 */
public class Blocker {
    private boolean signalled;

    public synchronized void signal() {
        signalled = true;
        notifyAll();
    }

    public synchronized void await() throws InterruptedException {
        while (!signalled) wait();
        signalled = false;
    }

    /**
     * Returns false when no signal came within timeoutMs (or the thread was interrupted).
     */
    public synchronized boolean await(long timeoutMs) {
        try {
            if (!signalled) wait(timeoutMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        boolean result = signalled;
        signalled = false;
        return result;
    }
}
