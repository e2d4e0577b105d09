package com.valsafen.android.api.settings;

import android.media.MediaCodecInfo;

/**
 * Lets an app steer the player's choice of decoders on devices where the built-in rules fail.
 */
public interface DecoderSelectionHelper {
    /** True skips the built-in deny-list. */
    boolean shouldOverrideBuiltInDecoderSelectionLogic();

    boolean shouldUseDecoder(DecoderType decoderType, String codecName, MediaCodecInfo codecInfo);

    /** True keeps the ".secure" suffix off this codec's name for secure playback. */
    boolean shouldApplySecureExtensionWorkaround(DecoderType decoderType, String codecName, MediaCodecInfo codecInfo);
}
