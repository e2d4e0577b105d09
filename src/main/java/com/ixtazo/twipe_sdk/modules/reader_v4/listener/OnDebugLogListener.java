/*
 * Receives one debug message and the context string it came from.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.listener;

public interface OnDebugLogListener {
    void onDebugLog(String context, String message);
}
