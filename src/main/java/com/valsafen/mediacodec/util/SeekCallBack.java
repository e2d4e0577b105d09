/*
 * Reports a seek's outcome: success, or failure with a message.
 */
package com.valsafen.mediacodec.util;

public interface SeekCallBack {
    void onSeekSuccess();

    void onSeekError(String message);
}
