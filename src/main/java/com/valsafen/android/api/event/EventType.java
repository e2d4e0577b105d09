/*
 * Marker compared by identity; its parameter E names the event delivered.
 */
package com.valsafen.android.api.event;

public interface EventType<E> {
}
