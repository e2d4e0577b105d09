/*
 * Rendering target type; it declares no methods.
 */
package com.valsafen.android.api.player;

public interface RenderingTarget {
}
