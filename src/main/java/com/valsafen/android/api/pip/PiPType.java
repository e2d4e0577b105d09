/*
 * How PiP is entered, ACTIVITY or DIALOG, as passed to enterPiP.
 */
package com.valsafen.android.api.pip;

public enum PiPType {
    ACTIVITY, DIALOG
}
