/*
 * Callbacks for a player view entering and leaving picture-in-picture.
 */
package com.valsafen.android.internal.pip;

public interface PiPEventListener {
    void onEnter();

    void onExit();
}
