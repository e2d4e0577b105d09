/*
 * Told which page indices now show, and the total page count.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.listener;

public interface OnPageChangeListener {
    void onPageChanged(Integer[] pageIndices, int pageCount);
}
