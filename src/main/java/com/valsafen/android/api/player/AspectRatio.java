/*
 * Two aspect ratio modes: FIT and FILL.
 */
package com.valsafen.android.api.player;

public enum AspectRatio {
    FIT, FILL
}
