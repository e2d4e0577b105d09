/*
 * Receives the first visible page indices and a scroll percentage.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.listener;

public interface OnPageScrollListener {
    void onPageScrolled(Integer[] firstVisiblePageIndices, float pageScrollPercentage);
}
