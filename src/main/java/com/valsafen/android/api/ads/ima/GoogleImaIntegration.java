package com.valsafen.android.api.ads.ima;

import com.valsafen.android.api.event.EventListener;

/**
 * The Google IMA (client-side ads) integration of a player; it reports the IMA ad events.
 */
public interface GoogleImaIntegration {
    void addEventListener(GoogleImaAdEventType type, EventListener<GoogleImaAdEvent> listener);

    void removeEventListener(GoogleImaAdEventType type, EventListener<GoogleImaAdEvent> listener);
}
