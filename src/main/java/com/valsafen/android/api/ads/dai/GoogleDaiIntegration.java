package com.valsafen.android.api.ads.dai;

import com.valsafen.android.api.ads.ima.GoogleImaAdEvent;
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType;
import com.valsafen.android.api.event.EventListener;

/**
 * The Google DAI (server-side ads) integration of a player; it reports the stream's ad events,
 * whose ads carry the IMA ad with its pod info.
 */
public interface GoogleDaiIntegration {
    void addEventListener(GoogleImaAdEventType type, EventListener<GoogleImaAdEvent> listener);

    void removeEventListener(GoogleImaAdEventType type, EventListener<GoogleImaAdEvent> listener);
}
