package com.valsafen.android.internal.pipview;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.os.Build;

import com.valsafen.android.api.ValsaFenView;

/** Puts the activity holding the player view into the system's picture-in-picture mode and back. */
public class PiPViewHelper {

    private final Activity activity;

    public PiPViewHelper(final Activity activity, final ValsaFenView valsafenView) {
        this.activity = activity;
    }

    public void onEnterPiP() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        }
    }

    public void onExitPiP() {
        // Bringing the activity back to the front ends the system's PiP window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity.isInPictureInPictureMode()) {
            activity.startActivity(new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
    }
}
