/*
 * A thread that drives a LooperHandler loop and forwards each message to a PlayerThreadListener.
 * run() calls onStart, loops until quit() stops the handler, then calls release() and onQuit.
 * After quit() the active flag is false, so start, lock, unlock, sendMessage and removeMessage all
 * do nothing. lock() and unlock() let other threads pause and resume message handling.
 */
package com.valsafen.mediacodec.playerext;

public class PlayerThread extends Thread implements PlayerConstants {
    private final static String TAG = "PlayerThread";
    private final String name;
    private final PlayerThreadListener listener;
    private LooperHandler handler;
    private int priority;
    private volatile boolean active;

    public PlayerThread(final PlayerThreadListener listener, int priority, String name){
        this.listener = listener;
        this.priority = priority;
        this.name = name;
        active = true;
        handler = new ThreadLooperHandler(this,name);
    }


    private void handleThreadMessage(int msg){
        handleMessages(msg);
    }

    /**
     * Skipped on this thread itself, because lock waits for the loop to acknowledge in handleLock,
     * which the loop thread cannot do while it is the caller.
     */
    public void lock(){
        if (active) if(Thread.currentThread() != this) handler.lock();
    }

    /**
     * Always reports true, even when the thread is no longer active and nothing was sent.
     */
    protected boolean removeAndSendMessage(final int msg) { return sendMessage(msg); }

    public void run(){
        setName(name);

        LooperHandler.prepare();

        handleStart();
        handler.loop();
        // Clears blocking and signals commandBlocker, so a lock() caller still waiting is let go
        // once the loop has ended.
        handler.release();

        handleQuit();
    }

    private void handleStart() {
        if (this.listener != null) this.listener.onStart();
    };

    private boolean sendMessage(int msg){
        if (active) handler.sendMessage(msg);
        return true;
    }

    protected void handleMessages(int msg){
        if (this.listener != null) this.listener.handleMessage(msg);
    }

    protected void handleQuit() {
        if (this.listener != null) this.listener.onQuit();
    }

    public interface PlayerThreadListener {
        void onStart();
        void onQuit();
        void handleMessage(int msg);
    }

    void removeMessage(int msg) {
        if (active) handler.removeMessage(msg);
    }

    /**
     * The priority is applied before the thread starts, and a thread that has already quit is
     * never started.
     */
    public void start() {
        if (active) {
            setPriority(priority);
            super.start();
        }
    }

    public void unlock()
    {
        if (active) handler.unlock();
    }

    public void quit() {
        if (active) {
            active = false;
            handler.quit();
        }
    }

    public class ThreadLooperHandler extends LooperHandler{

        ThreadLooperHandler(Thread thread, String name)
        {
            super(thread, name);
        }

        @Override
        public void handleMessage(int msg) {
            handleThreadMessage(msg);
        }
    }
}
