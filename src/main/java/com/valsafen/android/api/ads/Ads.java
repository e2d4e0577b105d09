package com.valsafen.android.api.ads;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.api.source.addescription.AdDescription;

import java.util.List;

/**
 * The ads API of a player: its ad state, its ad events and ad scheduling.
 */
public interface Ads {
    Omid getOmid();

    void skip();

    AdBreak getCurrentAdBreak();

    List<Ad> getCurrentAds();

    boolean isPlaying();

    void schedule(AdDescription adDescription);

    <E extends AdEvent<?>> void addEventListener(EventType<E> type, EventListener<? super E> listener);

    <E extends AdEvent<?>> void removeEventListener(EventType<E> type, EventListener<? super E> listener);
}
