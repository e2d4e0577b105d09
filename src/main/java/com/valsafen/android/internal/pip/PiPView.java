/*
 * A picture-in-picture presentation that can be entered and exited, identified through getTHEOid.
 */
package com.valsafen.android.internal.pip;

public interface PiPView {
    int getTHEOid();

    void enterPiP();

    void exitPiP();
}
