/*
 * An empty package-private interface; it declares no constants or methods.
 */
package com.valsafen.mediacodec.playerext;

interface PlayerConstants {
}
