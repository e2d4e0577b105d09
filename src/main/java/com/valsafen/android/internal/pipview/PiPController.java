/*
 * Tracks and drives picture-in-picture for one player view. enterPiP records whether the view was
 * inline or fullscreen; from inline it goes straight to enterPiPView, while from fullscreen it
 * first registers as a fullscreen listener, leaves fullscreen, and enters PiP only once
 * onDestroyFullScreenActivity fires. The view work is handed to PiPService, which calls back
 * onEnter and onExit on this controller; those callbacks dispatch presentation-mode change events
 * on the player. onExit also shows the hidden UI container again and goes back to fullscreen if
 * that was the mode before PiP.
 */
package com.valsafen.android.internal.pipview;

import android.content.Intent;
import android.view.View;

import com.valsafen.android.R;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.pip.PiPManager;
import com.valsafen.android.api.pip.PiPType;
import com.valsafen.android.api.pip.PipConfiguration;
import com.valsafen.android.api.player.PresentationMode;
import com.valsafen.android.internal.ValsaFenViewInternal;
import com.valsafen.android.internal.fullscreen.FullScreenManager;
import com.valsafen.android.internal.fullscreen.FullScreenSharedContext;
import com.valsafen.android.internal.logging.CacheTrace;
import com.valsafen.android.internal.pip.PiPEventListener;
import com.valsafen.android.internal.progressive.PlayerInternal;
import com.valsafen.android.internal.event.PresentationModeChangeEvent;

import java.util.Date;

public class PiPController implements PiPManager, PiPEventListener, FullScreenSharedContext.FullScreenListener{

    private final PlayerInternal player;

    private final ValsaFenViewInternal valsafenViewInternal;

    private final PipConfiguration pipConfiguration;

    private final View uiContainer;

    /**
     * Mode in use before PiP, INLINE or FULLSCREEN, set by enterPiP; onExit reports it as the new
     * mode, restores it, then clears it to null.
     */
    private PresentationMode previousMode;

    /**
     * Set at the very start of entering, before PiP is shown, and cleared only in onExit, so
     * repeated enter calls are ignored while a fullscreen exit is still pending.
     */
    private boolean isInPiP;

    /**
     * Kept as a field because enterPiPView may run later from the fullscreen callback rather than
     * inside enterPiP.
     */
    private PiPType pipType;

    public PiPController(final PlayerInternal player, final ValsaFenViewInternal valsafenViewInternal, final PipConfiguration pipConfiguration) {
        this.player = player;
        this.valsafenViewInternal = valsafenViewInternal;
        this.pipConfiguration = pipConfiguration;
        // Looked up once so the same container can be hidden on entry and shown again on exit.
        this.uiContainer = valsafenViewInternal.getView().findViewById(R.id.theo_ui_container);
        this.isInPiP = false;
    }
    @Override
    public void enterPiP(final PiPType type) {
        // if already in PiP, if the view is destroyed etc, do nothing
        if (this.valsafenViewInternal.isDestroyed() || isInPiP) {
            return;
        }

        // Flag and type are set before the fullscreen branch, so both paths see them even when PiP
        // starts only after the fullscreen activity is gone.
        isInPiP = true;
        this.pipType = type;

        FullScreenManager fullscreenManager = valsafenViewInternal.getFullscreenManager();

        if (fullscreenManager.isFullScreen()) {
            CacheTrace.logVerbose("THEO_PictureInPicture", "Exiting fullscreen before going into PiP");
            previousMode = PresentationMode.FULLSCREEN;

            // PiP is entered once the fullscreen activity is destroyed
            FullScreenSharedContext.fullScreenSharedContext().addFullScreenListener(valsafenViewInternal.getTHEOid(), this);

            fullscreenManager.exitFullScreenView();
        } else {
            previousMode = PresentationMode.INLINE;

            enterPiPView();
        }
    }

    public final void enterPiPView() {
        ValsaFenView theoView = valsafenViewInternal.getView();

        // The player UI controls are hidden for the whole time the view is in PiP.
        uiContainer.setVisibility(View.GONE);

        // The listener is added before asking PiPService to enter PiP, so the onEnter and onExit
        // callbacks can reach this controller.
        PiPService.getInstance().addEventListener(valsafenViewInternal.getTHEOid(), this);
        PiPService.getInstance().enterPiP(valsafenViewInternal.getTHEOid(), theoView, pipType);
    }

    @Override
    public void onEnter() {

        PresentationModeChangeEvent pipModeEnter = new PresentationModeChangeEvent(PlayerEventTypes.PRESENTATIONMODECHANGE, new Date(),
                PresentationMode.PICTURE_IN_PICTURE);
        player.dispatchEvent(pipModeEnter);
    }

    @Override
    public void exitPiP() {
        if (this.valsafenViewInternal.isDestroyed() || !isInPiP) {
            return;
        }

        // Only asks the service to leave PiP; the state is reset later in onExit.
        PiPService.getInstance().exitPiP();
    }

    @Override
    public void onExit() {
        isInPiP = false;
        PiPService.getInstance().removeEventListener(valsafenViewInternal.getTHEOid(), this);

        uiContainer.setVisibility(View.VISIBLE);

        PresentationModeChangeEvent  pipModeExit = new PresentationModeChangeEvent(PlayerEventTypes.PRESENTATIONMODECHANGE, new Date(),
                                                             previousMode);
        player.dispatchEvent(pipModeExit);

        // Coming back from PiP returns the view to fullscreen when it was fullscreen before
        // entering.
        if (previousMode == PresentationMode.FULLSCREEN) {
            valsafenViewInternal.getFullscreenManager().enterFullScreenView();
        }
        previousMode = null;
    }

    @Override
    public void onDestroyFullScreenActivity() {
        // Removes itself first, so the listener fires only once and a later fullscreen exit does
        // not start PiP again.
        FullScreenSharedContext.fullScreenSharedContext().removeFullScreenListener(valsafenViewInternal.getTHEOid(), this);
        enterPiPView();
    }

    @Override
    public boolean isInPiP() {
        return isInPiP;
    }

    @Override
    public void onCreateFullScreenActivity() {
        // do nothing
    }

    @Override
    public void onResumeFullScreenActivity() {
        // do nothing
    }

    @Override
    public void onCreateIntent(final Intent intent) {
        // do nothing
    }
}
