/*
 * Checks a codec name for any of a quirk's name parts; a quirk listing none matches nothing.
 */
package com.valsafen.android.internal.quirks;

public final class CodecQuirks {
    public static boolean matches(Quirk quirk, String codecName) {
        for (String part : quirk.codecNameParts) {
            if (codecName.contains(part)) return true;
        }
        return false;
    }
}
