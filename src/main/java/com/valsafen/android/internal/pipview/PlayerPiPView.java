/*
 * PiP view that opens no window of its own: entering and exiting only let the helper react and
 * report to PiPService under the stored id, with CLOSED as the exit reason.
 */
package com.valsafen.android.internal.pipview;

import android.app.Activity;

import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.internal.pip.PiPView;

public class PlayerPiPView implements PiPView {

    private final int id;
    private final PiPViewHelper pipViewHelper;
    public PlayerPiPView(final Activity aActivity, final int anId, final ValsaFenView valsafenView) {
        id = anId;
        pipViewHelper = new PiPViewHelper(aActivity, valsafenView);
    }

    @Override
    public int getTHEOid() {
        return id;
    }

    @Override
    public void enterPiP() {
        pipViewHelper.onEnterPiP();
        PiPService.getInstance().onEnterPiPView(this, id);
    }

    @Override
    public void exitPiP() {
        pipViewHelper.onExitPiP();
        PiPService.getInstance().onExitPiPView(this, id, PiPExitReason.CLOSED);
    }
}
