/*
 * Told the page count and first page size once loading finishes.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int numberOfPages, float initialPageWidth, float initialPageHeight);
}
