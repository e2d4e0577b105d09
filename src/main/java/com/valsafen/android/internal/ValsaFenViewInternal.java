/*
 * Gives each wrapper a distinct id from a shared atomic counter. The fullscreen manager is built
 * from that id during field initialization.
 */
package com.valsafen.android.internal;

import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.internal.fullscreen.FullScreenManager;

import java.util.concurrent.atomic.AtomicInteger;

/** The library's side of one player view: its id, fullscreen manager and destroyed state. */
public class ValsaFenViewInternal {

    /**
     * Starts at zero and increments before use, so the first view gets id 1, the next 2.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final ValsaFenView view;
    private final int theoId = NEXT_ID.incrementAndGet();
    /**
     * Field initializers run in declaration order, so theoId is already set when this manager is
     * built.
     */
    private final FullScreenManager fullscreenManager = new FullScreenManager(theoId);
    private boolean destroyed;

    public ValsaFenViewInternal(final ValsaFenView view) {
        this.view = view;
    }

    public ValsaFenView getView() {
        return view;
    }

    public int getTHEOid() {
        return theoId;
    }

    public FullScreenManager getFullscreenManager() {
        return fullscreenManager;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
