/*
 * Decoder kinds passed to DecoderSelectionHelper: AUDIO or VIDEO.
 */
package com.valsafen.android.api.settings;

public enum DecoderType {
    AUDIO,
    VIDEO
}
