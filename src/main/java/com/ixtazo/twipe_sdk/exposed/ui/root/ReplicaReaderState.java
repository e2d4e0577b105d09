package com.ixtazo.twipe_sdk.exposed.ui.root;

/**
 * Process-wide state of the reader UI. The reader's root screen reports here when it comes to the
 * foreground and when it leaves it.
 */
public final class ReplicaReaderState {

    private static final ReplicaReaderState INSTANCE = new ReplicaReaderState();

    private volatile boolean readerInForeground;

    private ReplicaReaderState() {
    }

    public static ReplicaReaderState getInstance() {
        return INSTANCE;
    }

    public boolean isReaderInForeground() {
        return readerInForeground;
    }

    public void setReaderInForeground(boolean readerInForeground) {
        this.readerInForeground = readerInForeground;
    }
}
