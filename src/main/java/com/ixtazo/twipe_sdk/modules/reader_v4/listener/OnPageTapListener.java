/*
 * Receives the tapped page index and the tap point, normalized.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.listener;

import android.graphics.PointF;

public interface OnPageTapListener {
    void onPageTapped(int pageIndex, PointF normalizedPoint);
}
