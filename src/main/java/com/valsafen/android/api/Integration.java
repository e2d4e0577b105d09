/*
 * Marker interface declaring no methods; instances are held by type alone.
 */
package com.valsafen.android.api;

public interface Integration {
}
