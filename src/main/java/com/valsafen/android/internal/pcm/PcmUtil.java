/*
 * Gives bytes per sample for a PCM encoding: 8-bit is 1, default and 16-bit are 2, float is 4.
 */
package com.valsafen.android.internal.pcm;

import android.media.AudioFormat;

public final class PcmUtil {
    public static int bytesPerSample(int encoding) {
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_DEFAULT:
            case AudioFormat.ENCODING_PCM_16BIT:
                return 2;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            // Any non-PCM encoding throws IllegalArgumentException.
            default:
                throw new IllegalArgumentException("Not a PCM encoding: " + encoding);
        }
    }
}
