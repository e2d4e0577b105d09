/*
 * Told a page index and the Throwable that failed it.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
