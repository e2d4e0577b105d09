/*
 * Why picture-in-picture ended; CLOSED is the only reason defined.
 */
package com.valsafen.android.internal.pipview;

public enum PiPExitReason {
    CLOSED
}
