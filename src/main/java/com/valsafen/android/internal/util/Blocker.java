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
     * Returns false when timeoutMs pass (or the thread is interrupted) without a signal.
     */
    public synchronized boolean await(long timeoutMs) {
        long end = System.nanoTime() + timeoutMs * 1000000L;
        try {
            while (!signalled) {
                long left = (end - System.nanoTime()) / 1000000L;
                if (left <= 0) return false;
                wait(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        signalled = false;
        return true;
    }
}
