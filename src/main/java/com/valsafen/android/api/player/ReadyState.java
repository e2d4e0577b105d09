/*
 * Readiness levels, declared in order from HAVE_NOTHING through HAVE_METADATA to HAVE_FUTURE_DATA.
 */
package com.valsafen.android.api.player;

public enum ReadyState {
    HAVE_NOTHING, HAVE_METADATA, HAVE_FUTURE_DATA
}
