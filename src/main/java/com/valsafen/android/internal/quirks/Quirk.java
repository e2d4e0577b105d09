package com.valsafen.android.internal.quirks;

/**
 * Codec misbehaviours, each with the codec name parts known to show it.
 */
public enum Quirk {
    setOutputSurface();

    final String[] codecNameParts;

    Quirk(String... codecNameParts) {
        this.codecNameParts = codecNameParts;
    }
}
