/*
 * Receives a tap's MotionEvent and answers with a boolean.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.listener;

import android.view.MotionEvent;

public interface OnTapListener {
    boolean onTap(MotionEvent event);
}
