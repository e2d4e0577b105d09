/*
 * One process-wide service that opens a picture-in-picture view and relays enter and exit to
 * listeners registered under a player view id. enterPiP builds the view, but exitPiP reaches only
 * the view last passed to onEnterPiPView. For the dialog type the player view leaves its parent on
 * enter, and onExitPiPView puts it back at the same index.
 */
package com.valsafen.android.internal.pipview;

import android.app.Activity;
import android.view.ViewGroup;

import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.pip.PiPType;
import com.valsafen.android.internal.pip.PiPEventListener;
import com.valsafen.android.internal.pip.PiPView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Opens the PiP view of the requested type and tells the listeners of a player view id. */
public final class PiPService {

    private static final PiPService INSTANCE = new PiPService();

    /**
     * addIfAbsent keeps each listener once per id.
     */
    private final Map<Integer, CopyOnWriteArrayList<PiPEventListener>> listeners = new ConcurrentHashMap<>();

    /**
     * Set in onEnterPiPView and cleared on exit; while null, exitPiP does nothing.
     */
    private PiPView currentView;

    /**
     * Where the dialog's view came from, so exit can put it back in place.
     */
    private ValsaFenView detachedView;
    private ViewGroup detachedFrom;
    private int detachedIndex;

    public static PiPService getInstance() {
        return INSTANCE;
    }

    public void addEventListener(final int id, final PiPEventListener listener) {
        listeners.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).addIfAbsent(listener);
    }

    public void removeEventListener(final int id, final PiPEventListener listener) {
        List<PiPEventListener> list = listeners.get(id);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void enterPiP(final int id, final ValsaFenView view, final PiPType type) {
        // The view's context must be an Activity, or this cast throws.
        Activity activity = (Activity) view.getContext();
        PiPView pipView;
        // Every type other than DIALOG gets a PlayerPiPView.
        if (type == PiPType.DIALOG) {
            // The dialog takes the view as its content, so it leaves its parent until exit.
            detachedView = view;
            detachedFrom = (ViewGroup) view.getParent();
            if (detachedFrom != null) {
                // Saved before removal: a view that was child 2 goes back at index 2.
                detachedIndex = detachedFrom.indexOfChild(view);
                detachedFrom.removeView(view);
            }
            pipView = new PiPDialog(activity, id, view, view);
        } else {
            pipView = new PlayerPiPView(activity, id, view);
        }
        pipView.enterPiP();
    }

    public void exitPiP() {
        if (currentView != null) {
            currentView.exitPiP();
        }
    }

    public void onEnterPiPView(final PiPView view, final int id) {
        currentView = view;
        List<PiPEventListener> list = listeners.get(id);
        if (list != null) {
            for (PiPEventListener listener : list) {
                listener.onEnter();
            }
        }
    }

    public void onExitPiPView(final PiPView view, final int id, final PiPExitReason reason) {
        // Clears the current view first, so a later exitPiP does nothing.
        currentView = null;
        // A view that had no parent, or a non-dialog entry, has nothing to restore.
        if (detachedFrom != null) {
            detachedFrom.addView(detachedView, detachedIndex);
        }
        detachedView = null;
        detachedFrom = null;
        // Notifies the listeners of the id passed here.
        List<PiPEventListener> list = listeners.get(id);
        if (list != null) {
            for (PiPEventListener listener : list) {
                listener.onExit();
            }
        }
    }
}
