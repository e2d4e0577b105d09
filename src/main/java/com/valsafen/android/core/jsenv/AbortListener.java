/*
 * A one-method callback interface, invoked through onAbort.
 */
package com.valsafen.android.core.jsenv;

public interface AbortListener {
    void onAbort();
}
