// Stand-in for the player engine's Google IMA and Google DAI integrations: each IMA ad event
// handed to fire() goes to the listeners of its type.
package com.valsafen.android.engine;

import com.valsafen.android.api.ads.dai.GoogleDaiIntegration;
import com.valsafen.android.api.ads.ima.GoogleImaAdEvent;
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType;
import com.valsafen.android.api.ads.ima.GoogleImaIntegration;
import com.valsafen.android.api.event.EventListener;

public class EngineAdIntegration extends EventListeners implements GoogleImaIntegration, GoogleDaiIntegration {
    @Override
    public void addEventListener(GoogleImaAdEventType type, EventListener<GoogleImaAdEvent> listener) {
        add(type, listener);
    }

    @Override
    public void removeEventListener(GoogleImaAdEventType type, EventListener<GoogleImaAdEvent> listener) {
        remove(type, listener);
    }
}
