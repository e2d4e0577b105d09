// Stand-in for the player engine behind the Player API: its ads API keeps the ad state it is
// given and reports each ad event handed to fire() to the listeners of the event's type.
package com.valsafen.android.engine;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.ads.Omid;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.api.source.addescription.AdDescription;

import java.util.ArrayList;
import java.util.List;

public class EnginePlayer implements Player {
    private final EngineAds ads = new EngineAds();

    @Override
    public EngineAds getAds() {
        return ads;
    }

    public static class EngineAds extends EventListeners implements Ads {
        public final List<AdDescription> scheduled = new ArrayList<>();
        public final List<Ad> currentAds = new ArrayList<>();
        public AdBreak currentAdBreak;

        @Override
        public Omid getOmid() {
            return null;
        }

        @Override
        public void skip() {
            currentAds.clear();
        }

        @Override
        public AdBreak getCurrentAdBreak() {
            return currentAdBreak;
        }

        @Override
        public List<Ad> getCurrentAds() {
            return currentAds;
        }

        @Override
        public boolean isPlaying() {
            return !currentAds.isEmpty();
        }

        @Override
        public void schedule(AdDescription adDescription) {
            scheduled.add(adDescription);
        }

        @Override
        public <E extends AdEvent<?>> void addEventListener(EventType<E> type, EventListener<? super E> listener) {
            add(type, listener);
        }

        @Override
        public <E extends AdEvent<?>> void removeEventListener(EventType<E> type, EventListener<? super E> listener) {
            remove(type, listener);
        }
    }
}
