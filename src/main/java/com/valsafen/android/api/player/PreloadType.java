/*
 * Enum type for preload kinds.
 */
package com.valsafen.android.api.player;

public enum PreloadType {
}
