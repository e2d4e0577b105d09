/*
 * Shows the player's container view in a full-screen, title-less dialog as one way of presenting
 * picture-in-picture. enterPiP shows the dialog, lets the helper react and then reports the entry
 * to PiPService under this view's id. exitPiP cancels the dialog, lets the helper react, detaches
 * the container and reports a CLOSED exit.
 */
package com.valsafen.android.internal.pipview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.internal.logging.CacheTrace;
import com.valsafen.android.internal.pip.PiPView;

public class PiPDialog extends Dialog implements PiPView {

    private final Activity activity;
    private final View playerContainer;
    private final PiPViewHelper pipViewHelper;
    private final int id;
    public PiPDialog(final Activity activity, final int id, final ValsaFenView valsafenView, final View anUiContainer) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.id = id;
        this.playerContainer = anUiContainer;
        this.pipViewHelper = new PiPViewHelper(activity, valsafenView);
        CacheTrace.logVerbose("THEO_PictureInPicture", "PiPDialog created");
        // The container becomes the dialog's content at construction time, so it is already in
        // place before show is called.
        this.setContentView(playerContainer);
    }

    @Override
    public int getTHEOid() {
        return id;
    }

    @Override
    public void enterPiP() {
        CacheTrace.logVerbose("THEO_PictureInPicture", "PiPDialog show()");
        super.show();
        pipViewHelper.onEnterPiP();
        PiPService.getInstance().onEnterPiPView(this, id);
    }

    @Override
    public void exitPiP() {
        CacheTrace.logVerbose("THEO_PictureInPicture", "PiPDialog cancel()");
        super.cancel();
        pipViewHelper.onExitPiP();
        ((ViewGroup)playerContainer.getParent()).removeView(playerContainer);
        PiPService.getInstance().onExitPiPView(this, id, PiPExitReason.CLOSED);
    }


}
