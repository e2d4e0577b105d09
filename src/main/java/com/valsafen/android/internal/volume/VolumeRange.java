/*
 * Holds the top of the volume scale, 1.0.
 */
package com.valsafen.android.internal.volume;

public final class VolumeRange {
    public static final double MAX = 1.0D;
}
