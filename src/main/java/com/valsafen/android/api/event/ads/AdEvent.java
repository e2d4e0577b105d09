/*
 * Marker subtype of Event that the ad event interfaces extend.
 */
package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.event.Event;

public interface AdEvent<E> extends Event<E> {
}
