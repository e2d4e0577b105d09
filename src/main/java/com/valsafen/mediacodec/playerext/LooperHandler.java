/*
 * Runs a single-slot message loop on its owning thread, coordinated through two Blocker objects.
 * sendMessage stores one pending int and signals messageBlocker. The loop waits on it, then passes
 * the stored value to handleMessage(int). lock() lets another thread pause the loop: it waits for
 * the loop to acknowledge through handleLock, and the loop then skips messages until unlock().
 * quit() clears every flag and signals both blockers so no side stays waiting.
 */
package com.valsafen.mediacodec.playerext;

import com.valsafen.android.internal.util.Blocker;
import com.valsafen.android.internal.logging.CacheTrace;

import java.util.concurrent.atomic.AtomicInteger;

abstract class LooperHandler {
    private final String TAG;

    /**
     * Holds one message, with 0 meaning none, so message 0 is never delivered and a newer send
     * overwrites an unhandled older one.
     */
    private final AtomicInteger message = new AtomicInteger();
    private Blocker messageBlocker = new Blocker();
    private Blocker commandBlocker = new Blocker();
    private volatile boolean active = true;
    private volatile boolean blocked = false;
    private volatile boolean blocking = false;

    LooperHandler(final Thread thread, final String name)
    {
        TAG = name;
    }

    abstract void handleMessage(int msg);

    public void loop() {
        try{
            // Each pass first answers a pending lock, then waits, and handles the stored message
            // only while not blocked. Any exception ends the loop through quit().
            while (active){
                handleLock();
                messageBlocker.await();
                if (!blocked){
                    handleMessage();
                }
            }
        }
        catch (Exception e){
            CacheTrace.logInfo(TAG, "HespThreadException: " + e);
            quit();
        }
        CacheTrace.logInfo(TAG, "Leaving thread");
    }

    public void release()
    {
        blocking = false;
        commandBlocker.signal();
    }

    /**
     * The loop thread's acknowledgement of lock(): clearing blocking ends the locker's wait loop.
     */
    private void handleLock() {
        if (blocked && blocking) {
            blocking = false;
            commandBlocker.signal();
        }
    }

    void sendMessage(int msg) {
        if(active) {
            message.set(msg);
            messageBlocker.signal();
        }
    }

    public synchronized void unlock()
    {
        blocked = false;
        blocking = false;
        messageBlocker.signal();
    }

    private void handleMessage(){
        if (active){
            int msg = message.getAndSet(0);
            if (msg != 0){
                handleMessage(msg);
            }
        }
    }

    public void quit() {
        active = false;
        blocked = false;
        blocking = false;
        message.set(0);
        commandBlocker.signal();
        messageBlocker.signal();
    }

    /**
     * Wakes the loop through messageBlocker so it reaches handleLock, then waits on commandBlocker
     * in 500 ms steps. The wait ends once blocking is cleared or await(500) returns false. blocked
     * stays true after return until unlock() or quit().
     */
    public synchronized void lock() {
        if (active) {
            blocked = true;
            blocking = true;
            boolean needToWait = true;
            while (needToWait) {
                if (blocking) {
                    messageBlocker.signal();
                    if (!commandBlocker.await(500)) {
                        needToWait = false;
                        blocking = false;
                    }
                } else {
                    needToWait = false;
                }
            }
        }
    }

    public static void prepare()
    {
    }

    /**
     * Clears the slot only if it still holds msg, so a newer message sent in between survives.
     */
    void removeMessage(int msg) {
        if (active) {
            message.compareAndSet(msg, 0);
        }
    }
}
