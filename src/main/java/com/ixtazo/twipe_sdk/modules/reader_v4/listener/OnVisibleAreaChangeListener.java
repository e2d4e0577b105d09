/*
 * Receives one VisibleAreaChangedEvent describing the changed visible area.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.listener;

public interface OnVisibleAreaChangeListener {
    void onVisibleAreaChanged(VisibleAreaChangedEvent event);
}
