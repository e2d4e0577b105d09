/*
 * Contract to enter PiP with a PiPType, exit it, and ask whether it is active.
 */
package com.valsafen.android.api.pip;

public interface PiPManager {
    void enterPiP(PiPType type);

    void exitPiP();

    boolean isInPiP();
}
