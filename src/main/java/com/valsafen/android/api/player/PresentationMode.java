/*
 * Where the player is presented: INLINE, FULLSCREEN or PICTURE_IN_PICTURE.
 */
package com.valsafen.android.api.player;

public enum PresentationMode {
    INLINE, FULLSCREEN, PICTURE_IN_PICTURE
}
