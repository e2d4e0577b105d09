/*
 * Told the page count once the pages are first rendered.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbOfPages);
}
